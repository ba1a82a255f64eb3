package talberen.app.gui.swing.panel;

import com.experitest.device.Device;

import talberen.app.devicetabs2.CollapsiblePanel;
import talberen.app.uiutils.Theme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import org.apache.commons.collections.CollectionUtils;

/**
 * Base panel for the tabs area.
 * Components are laid out in titled groups inside the content panel,
 * and the panel works together with a {@link CollapsiblePanel}.
 *
 */
public abstract class ReportPanel extends JPanel {

    private static final long serialVersionUID = -1598923397984745622L;


    protected static int COMPONENTS_LINE_LIMIT = 5;
    protected static final int BUTTON_HEIGHT = 75;

    protected static final Color DEFAULT_BORDER_COLOR = Theme.BACKGROUND_GRAY;
    protected static final Border TOP_BORDER = BorderFactory.createMatteBorder(1, 0, 0, 0, DEFAULT_BORDER_COLOR);

    public JPanel contentPanel = new JPanel();

    protected CollapsiblePanel pane;

    protected abstract JComponent getContent();

    public ReportPanel(String title, CollapsiblePanel pane) {
        this.pane = pane;

        decorateWidget();

        setLayout(new BorderLayout());

        add(getContent(), BorderLayout.CENTER);
    }

    private void decorateWidget() {
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBackground(Theme.PANEL_BACKGROUND);
    }

    /**
     * Add single component to the panel
     * @param component the component to add
     */
    public void addSingleComponent(JComponent component) {
        JPanel line = new JPanel();
        line.setBackground(Theme.PANEL_BACKGROUND);
        line.setAlignmentX(Component.CENTER_ALIGNMENT);
        line.setLayout(new FlowLayout(FlowLayout.LEFT));
        line.setPreferredSize(new Dimension(this.contentPanel.getWidth(), 0));

        line.add(component);
        contentPanel.add(line);
    }

    /**
     * Add Group of components to the panel.
     * Group header title will be included as well.
     * @param componentsList - the list of components to add.
     * @param emulator - not used by this implementation.
     * @param groupTitle - Group title
     */
    public void addComponentsGroup(List<? extends JComponent> componentsList, boolean emulator, String groupTitle) {
        if (CollectionUtils.isEmpty(componentsList)) {
            return;
        }
        
        JLabel label = new JLabel(groupTitle);
        
        label.setHorizontalTextPosition(JLabel.LEFT);
        label.setHorizontalAlignment(JLabel.LEFT);

        JPanel labelPanel = new JPanel(new BorderLayout());

        // Allow margins for the title header
        int groupNameHeight = label.getFontMetrics(label.getFont()).getHeight();
        labelPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, (int) (groupNameHeight * 1.5)));

        label.setFont(Theme.TITLE_FONT);
        label.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

        labelPanel.setBorder(BorderFactory.createEmptyBorder());
        labelPanel.setBackground(new Color(0, 0, 0, 0));
        labelPanel.add(label, BorderLayout.CENTER);

        if (contentPanel.getComponentCount() > 0) {
            contentPanel.add(Box.createVerticalStrut(20));
            JSeparator separator = new JSeparator();
            separator.setMaximumSize(new Dimension(Integer.MAX_VALUE, 1));
            contentPanel.add(separator);
        }

        contentPanel.add(labelPanel);
        contentPanel.add(Box.createVerticalStrut(5));

        int panelsNum = (componentsList.size() / COMPONENTS_LINE_LIMIT) 
                + (componentsList.size() % COMPONENTS_LINE_LIMIT == 0 ? 0 : 1);

        JPanel groupPanel = new JPanel();
        groupPanel.setBackground(Theme.PANEL_BACKGROUND);
        groupPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        groupPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        groupPanel.setMaximumSize(new Dimension(contentPanel.getWidth(), 85 * panelsNum));

        for (Component button : componentsList) {
            button.setPreferredSize(new Dimension(60, BUTTON_HEIGHT));
            button.setBackground(Theme.PANEL_BACKGROUND);
            groupPanel.add(button);
        }

        contentPanel.add(groupPanel);
        contentPanel.revalidate();
    }

    /**
     * Erase the content of the panel
     */
    public void eraseContent() {
        contentPanel.removeAll();
        contentPanel.revalidate();

        pane.remove(pane.getHiddenStateContent());
        pane.remove(pane.getExpandHolder());

        pane.add(pane.getExpandableHeader(pane.isTabExpanded()), BorderLayout.NORTH);

        pane.revalidate();

        pane.eraseHiddenStateContent();
    }

    /**
     * Rebuild the collapsible pane's hidden state content for the given device
     *
     * @param device the device to rebuild the content for
     */
    public void rebuildCollapsiblePane(Device device) {
        pane.rebuildHiddenStateContent(device);
    }

}
