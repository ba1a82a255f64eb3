/*
 * Renders each command row of a table as a horizontal panel of labels: a leading warning-icon or
 * spacer label, then the command template cut at its {n} placeholders, with each placeholder
 * filled from the command's argument list. A first pass over the placeholders finds the first
 * zone-typed argument. The second pass uses that zone, or the nearest earlier zone argument, to
 * show an element argument as the element's image, its name or its text. The panel's colors then
 * follow drop target, selection, the step ScenarioExecutor is running, or alternating rows, and
 * every rendered row is forced to 24 pixels high.
 */
package talberen.scriptbuilder;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageHolder;
import com.experitest.image.ImageItem;
import com.experitest.image.ImageUtils;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.ParameterType;
import com.experitest.talberen.model.ArgumentKinds;
import com.experitest.talberen.model.ElementModel;
import talberen.app.widget.infra.BorderUtils;
import talberen.lnf.LnfConfig;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Builds and returns a new JPanel on every call instead of returning the renderer itself, so
 * labels from one row never carry over to another.
 */
public class CommandCellRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = -3476818992573805546L;
    /**
     * Row height in pixels applied to each rendered row; the 22 pixel limit on element images
     * keeps them inside it.
     */
    private static final int PREFFERED_HIGHT = 24;

    public CommandCellRenderer() {
        this.setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Names the phase reached so far; it is put before the message of any exception caught at
        // the end, so the report shows where rendering failed.
        String step = "Init";
        Color dropForeground = null;
        Color dropBackground = null;
        JPanel panel = new JPanel();
        BorderUtils.setBorder(isSelected, hasFocus, panel);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        Command command = (Command) value;
        // A null cell value yields an empty panel carrying only the border applied above.
        if (command == null) {
            return panel;
        } else {
            try {
                // Indexed by the numbers inside the template placeholders, so {2} reads the third
                // argument.
                ArrayList arguments = command.getArguments();
                // Any border set above is reset to zero insets once a command is present.
                panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                if (command != null && command.getTemplate() != null) {
                    JLabel label = new JLabel("");
                    String[] textParts;
                    // Valid commands get an empty label with 17 pixels of right padding, while
                    // invalid ones get the icon with 2 pixels, so every row starts with one
                    // leading label.
                    label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 17));
                    ImageIcon warningIcon;
                    if (!command.isValid()) {
                        warningIcon = new ImageIcon(this.getClass().getResource("/talberen/resources/exclamation_small.png"));
                        label = new JLabel(warningIcon);
                        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
                    }

                    panel.add(label);
                    // Gives the literal text around placeholders; for "Click {0} in {1}" the parts
                    // are "Click " and " in ", because String.split drops trailing empty strings,
                    // so each part pairs with the placeholder that follows it.
                    textParts = command.getTemplate().split("\\{\\d+\\}");
                    // Offset just past the last placeholder matched; each iteration builds a new
                    // matcher and resumes from here, so placeholders are consumed left to right,
                    // one per text part.
                    int searchFrom = 0;
                    int partIndex = 0;
                    Pattern placeholderPattern = Pattern.compile("\\{(\\d+)\\}");
                    String zoneName = null;
                    step = "Find Zone";

                    // Lets an element argument resolve against a zone even when its backward scan
                    // of the argument list below finds no zone argument.
                    for (partIndex = 0; partIndex < textParts.length; ++partIndex) {
                        Matcher matcher = placeholderPattern.matcher(command.getTemplate());
                        if (matcher.find(searchFrom)) {
                            searchFrom = matcher.end();
                            int argumentIndex = Integer.parseInt(matcher.group(1));
                            // Placeholder numbers past the end of the argument list are skipped
                            // and show nothing.
                            if (argumentIndex < arguments.size()) {
                                CommandParameter argument = (CommandParameter) arguments.get(argumentIndex);
                                if (ArgumentKinds.isZoneType(argument.getType())) {
                                    zoneName = argument.getValue();
                                    break;
                                }
                            }
                        }
                    }

                    // Restarts the placeholder scan for the rendering pass, since the first pass
                    // moved the offset.
                    searchFrom = 0;
                    step = "Loop the parameters";

                    for (partIndex = 0; partIndex < textParts.length; ++partIndex) {
                        // Each text part is added before its placeholder's value, so literal text
                        // and values alternate in the panel.
                        label = new JLabel(textParts[partIndex]);
                        label.setForeground(LnfConfig.getInstance().getForegroundColor());
                        label.setFont(LnfConfig.getInstance().getTableFont());
                        panel.add(label);
                        Matcher matcher = placeholderPattern.matcher(command.getTemplate());
                        if (matcher.find(searchFrom)) {
                            searchFrom = matcher.end();
                            int argumentIndex = Integer.parseInt(matcher.group(1));
                            if (argumentIndex < arguments.size()) {
                                CommandParameter argument = (CommandParameter) arguments.get(argumentIndex);
                                step = "Check param type";
                                if (argument.getType() == ParameterType.element) {
                                    step = "Param type object";

                                    // The element belongs to the nearest zone argument before it
                                    for (int previousIndex = argumentIndex; previousIndex >= 0; --previousIndex) {
                                        // Walks argument indices from the element's own index down
                                        // to 0, in argument order rather than template order; if
                                        // no zone is found, zoneName keeps the value from the
                                        // first pass or from an earlier placeholder.
                                        CommandParameter previous = (CommandParameter) arguments.get(previousIndex);
                                        if (ArgumentKinds.isZoneType(previous.getType())) {
                                            zoneName = previous.getValue();
                                            break;
                                        }
                                    }

                                    // With no zone name, an element argument adds nothing at all
                                    // to the panel.
                                    if (zoneName != null && !zoneName.isEmpty()) {
                                        step = "Last zone is not empty";
                                        ImageItem zone = ElementModel.getInstance().getImageItem(zoneName);
                                        // A zone name not known to ElementModel falls through to
                                        // the plain value label further down.
                                        if (zone != null) {
                                            List elements = zone.findElements(argument.getValue());
                                            // Only the first matching element is shown: its image
                                            // when it has an image holder, otherwise its name.
                                            if (elements != null && elements.size() > 0) {
                                                ImageHolder holder;
                                                JLabel elementLabel;
                                                if ((holder = ((ImageElement) elements.get(0)).getImageHolder()) != null) {
                                                    BufferedImage image = holder.getImage();
                                                    // Anything wider than 150 or taller than 22 pixels
                                                    // is passed to scaleToFit with that box so it fits
                                                    // the 24 pixel row; smaller images are shown
                                                    // unchanged.
                                                    if (image.getWidth() > 150 || image.getHeight() > 22) {
                                                        image = ImageUtils.scaleToFit(image, 150, 22);
                                                    }

                                                    elementLabel = new JLabel(new ImageIcon(image));
                                                } else {
                                                    elementLabel = new JLabel(((ImageElement) elements.get(0)).getName());
                                                }

                                                elementLabel.setForeground(LnfConfig.getInstance().getForegroundColor());
                                                elementLabel.setFont(LnfConfig.getInstance().getTableFont());
                                                elementLabel.setBorder(BorderFactory.createEmptyBorder(0, 13, 0, 0));
                                                panel.add(elementLabel);
                                                // Moves on to the next template part, skipping the
                                                // text fallbacks below.
                                                continue;
                                            }

                                            // No element in the zone matches the value, so the raw
                                            // value is shown with a "TEXT:" prefix; a null or
                                            // empty value adds nothing.
                                            if (argument.getValue() != null && !argument.getValue().isEmpty()) {
                                                JLabel textLabel;
                                                (textLabel = new JLabel("TEXT:" + argument.getValue())).setForeground(LnfConfig.getInstance().getForegroundColor());
                                                textLabel.setFont(LnfConfig.getInstance().getTableFont());
                                                textLabel.setBorder(BorderFactory.createEmptyBorder(0, 13, 0, 0));
                                                panel.add(textLabel);
                                            }
                                            continue;
                                        }

                                        // Reached only when the zone lookup returned null.
                                        String text = argument.getValue();
                                        JLabel valueLabel;
                                        (valueLabel = new JLabel(text)).setForeground(LnfConfig.getInstance().getForegroundColor());
                                        valueLabel.setBorder(BorderFactory.createEmptyBorder(0, 13, 0, 0));
                                        valueLabel.setFont(LnfConfig.getInstance().getTableFont());
                                        panel.add(valueLabel);
                                    }
                                } else {
                                    step = "Param type not object";
                                    // Records the latest zone seen along the template; later
                                    // element arguments use it only when their backward scan finds
                                    // no zone argument.
                                    if (ArgumentKinds.isZoneType(argument.getType())) {
                                        zoneName = argument.getValue();
                                    }

                                    String text = argument.getValue();
                                    // Unlike the template text labels, this one keeps JLabel's
                                    // default font and color.
                                    JLabel valueLabel = new JLabel(text);
                                    panel.add(valueLabel);
                                }
                            }
                        }
                    }
                }

                step = "Set hight by image";
                // Sets the height while painting; the check skips setRowHeight when it is already
                // 24, since each call makes the table resize and repaint.
                if (PREFFERED_HIGHT != table.getRowHeight(row)) {
                    table.setRowHeight(row, PREFFERED_HIGHT);
                }

                step = "End section";
                JTable.DropLocation dropLocation;
                // Only an on-cell drop onto this exact cell counts, and insert-row or
                // insert-column drops keep the normal colors. The cell is then painted as
                // selected, with UIManager drop colors when the look and feel defines them.
                if ((dropLocation = table.getDropLocation()) != null && !dropLocation.isInsertRow() && !dropLocation.isInsertColumn() && dropLocation.getRow() == row && dropLocation.getColumn() == column) {
                    dropForeground = UIManager.getColor("Table.dropCellForeground");
                    dropBackground = UIManager.getColor("Table.dropCellBackground");
                    isSelected = true;
                }

                if (isSelected) {
                    panel.setForeground(dropForeground == null ? table.getSelectionForeground() : dropForeground);
                    panel.setBackground(dropBackground == null ? table.getSelectionBackground() : dropBackground);
                } else if (ScenarioExecutor.getInstance().getCurrentStepIndex() == row) {
                    panel.setForeground(table.getForeground());
                    panel.setBackground(new Color(13421786));
                    if (table.getParent() instanceof JViewport) {
                        // Scroll so that the running step is shown in the middle of the view
                        JViewport viewport = (JViewport) table.getParent();
                        Rectangle cellRect = table.getCellRect(row, column, true);
                        Rectangle viewRect = viewport.getViewRect();
                        // Converts the cell rectangle to coordinates relative to the visible area,
                        // which is what JViewport.scrollRectToVisible takes.
                        cellRect.setLocation(cellRect.x - viewRect.x, cellRect.y - viewRect.y);
                        // Each offset is half the free space around the cell; a view height of 400
                        // and a cell height of 24 give (400 - 24) / 2 = 188, negated to -188 when
                        // the cell's top is less than 188 pixels below the view's top, so the
                        // target moves up instead of down.
                        int offsetX = (viewRect.width - cellRect.width) / 2;
                        int offsetY = (viewRect.height - cellRect.height) / 2;
                        if (cellRect.x < offsetX) {
                            offsetX = -offsetX;
                        }

                        if (cellRect.y < offsetY) {
                            offsetY = -offsetY;
                        }

                        cellRect.translate(offsetX, offsetY);
                        viewport.scrollRectToVisible(cellRect);
                    }
                } else {
                    Color rowBackground = table.getBackground();
                    // The alternate color applies only when the table background is null or a
                    // look-and-feel default (UIResource), so an explicitly set background wins;
                    // even rows, row 0 included, take it.
                    if (rowBackground == null || rowBackground instanceof javax.swing.plaf.UIResource) {
                        Color alternateColor = UIManager.getColor("Table.alternateRowColor");
                        if (alternateColor != null && row % 2 == 0) {
                            rowBackground = alternateColor;
                        }
                    }

                    panel.setForeground(table.getForeground());
                    panel.setBackground(rowBackground);
                }

                panel.setFont(table.getFont());
                step = "Focus";
                // Focus colors apply only to editable cells that are not selected; a drop target
                // counts as selected here because isSelected was forced to true above.
                if (hasFocus && !isSelected) {
                    if (table.isCellEditable(row, column)) {
                        Color focusColor;
                        if ((focusColor = UIManager.getColor("Table.focusCellForeground")) != null) {
                            panel.setForeground(focusColor);
                        }

                        if ((focusColor = UIManager.getColor("Table.focusCellBackground")) != null) {
                            panel.setBackground(focusColor);
                        }
                    }
                }

                return panel;
            } catch (Exception e) {
                e.printStackTrace();
                // The report names the phase, for example "Find Zone" when the failure came during
                // the first pass, and the panel built so far is still returned.
                ErrorReporter.getInstance().report(new Exception(step + " " + e.getMessage()));
                return panel;
            }
        }
    }
}
