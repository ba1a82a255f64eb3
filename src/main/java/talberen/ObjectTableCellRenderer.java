/*
 * Paints each row of a table whose model is an ElementsTableModel, tinting rows that the model
 * flags as a conflict or a duplicate. The background is chosen first from the selection state and
 * those flags. The column index then picks an ElementColumn, which decides the component returned.
 * The SELECTED and NAME cells get a new checkbox or text pane on each call. The IMAGE cell reuses
 * this renderer, showing a scaled icon and setting the row's height.
 */
package talberen;

import com.experitest.image.ImageUtils;

import talberen.app.widget.infra.BorderUtils;
import talberen.lnf.LnfConfig;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ObjectTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Row height in pixels for image rows; images taller than this minus 2 (22 px) are scaled
     * down.
     */
    private static final int PREFFERED_HIGHT = 24;

    /**
     * Tint for flagged rows, with a darker variant below for when the row is selected.
     */
    private final Color ERROR_BACKGROUND = new Color(255, 215, 215);
    private final Color ERROR_SELECTED_BACKGROUND = new Color(230, 190, 190);

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
                                                   final boolean hasFocus, final int row, final int column) {
        // Both flags are read by the view row index, and the cast throws if the model is not an
        // ElementsTableModel.
        boolean isConflict = ((ElementsTableModel) table.getModel())
                .isConflictValue(row);
        boolean isDuplicate = ((ElementsTableModel) table.getModel())
                .isDuplicateValue(row);
        // This sets the background of the renderer itself, which only the IMAGE cell returns.
        if (isSelected) {
            if (isConflict || isDuplicate) {
                setBackground(ERROR_SELECTED_BACKGROUND);
            } else {
                setBackground(table.getSelectionBackground());
            }
        } else {
            if (isConflict || isDuplicate) {
                setBackground(ERROR_BACKGROUND);
            } else {
                setBackground(Color.white);
            }
        }
        // The column index is used as an ElementColumn ordinal, so an index past the enum's size
        // throws.
        switch (ElementColumn.values()[column]) {
            case SELECTED:
                JCheckBox box = new JCheckBox();
                box.setEnabled(!(isConflict || isDuplicate));
                // A null value throws when the Boolean is unboxed.
                box.setSelected((Boolean) value);
                return box;
            case NAME:
                String newValue = (String) value;
                JTextPane text = new JTextPane();
                text.setEditable(true);
                text.setFont(LnfConfig.getInstance().getHeaderFont());
                text.setForeground(LnfConfig.getInstance().getForegroundColor());

                text.setText(newValue);
                if (isConflict || isDuplicate) {
                    // When both flags are set, the duplicate tooltip wins.
                    if (isDuplicate) {
                        text.setToolTipText("Duplicated object name.");
                    } else {
                        text.setToolTipText("Name conflict with other object in selected Zone");
                    }
                    if (isSelected) {
                        text.setBackground(ERROR_SELECTED_BACKGROUND);
                    } else {
                        text.setBackground(ERROR_BACKGROUND);
                    }
                } else {
                    text.setToolTipText(newValue);
                    if (isSelected) {
                        text.setBackground(table.getSelectionBackground());
                    } else {
                        text.setBackground(Color.white);
                    }
                }
                BorderUtils.setBorder(isSelected, hasFocus, text);
                return text;
            case IMAGE:
                BorderUtils.setBorder(isSelected, hasFocus, this);
                BufferedImage image = (BufferedImage) value;
                // Clearing the icon matters because this renderer is reused, and an icon from an
                // earlier row would remain.
                if (image == null) {
                    setIcon(null);
                    return this;
                }
                BufferedImage scaleImg = image;
                // Example: a 100x40 image becomes 100x22, while a 20-pixel-high image is kept. If
                // scaling fails, the original image is shown.
                if (image.getHeight() > PREFFERED_HIGHT - 2) {
                    try {
                        scaleImg = ImageUtils.scaleImage(image, image.getWidth(), PREFFERED_HIGHT - 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The row height is only changed when it differs.
                if (PREFFERED_HIGHT != table.getRowHeight(row)) {
                    table.setRowHeight(row, PREFFERED_HIGHT);
                }
                setIcon(new ImageIcon(scaleImg));
                setHorizontalAlignment(SwingConstants.LEFT);
                return this;
            default:
                return null;
        }

    }

    @Override
    protected void setValue(final Object value) {
        // A null value shows as empty text rather than "null".
        setText((value == null) ? "" : value.toString());
    }
}
