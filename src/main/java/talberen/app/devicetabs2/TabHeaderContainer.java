/*
 * Lays out a strip of tab headers in a scroll pane with hidden scroll bars, with collapse and
 * expand buttons and an extra panel on the right. The headers sit in a horizontal box panel that
 * callers fill through getTabHeaderPanel. A TabHeaderVisibilityListener on that panel shows the
 * button panel only while allTabHeadersVisible reports some header as cut off.
 */
package talberen.app.devicetabs2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import talberen.actions.BaseAction;

public class TabHeaderContainer extends JPanel {
    private static final long serialVersionUID = 3487417565325166813L;
    /**
     * Both scroll buttons use this 20 by 20 size instead of the 40 by 40 default.
     */
    private static final Dimension scrollButtonDimension = new Dimension(20, 20);

    /**
     * Holds the tab headers
     */
    private final JPanel tabHeaderPanel = new JPanel();

    /**
     * Holds the scroll buttons, shown only when not all tab headers are fully visible
     */
    final JPanel scrollPanel = new JPanel();

    /**
     * Extra components shown to the right of the scroll buttons
     */
    private final JPanel tabHeaderExtraPanel = new JPanel();
    private JScrollPane tabScrollPane;

    public TabHeaderContainer() {
        initialize();
    }

    private void initialize() {
        tabHeaderPanel.setLayout(new BoxLayout(tabHeaderPanel, BoxLayout.X_AXIS));
        tabHeaderExtraPanel.setLayout(new BoxLayout(tabHeaderExtraPanel, BoxLayout.X_AXIS));
        tabHeaderExtraPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        buildScrollPanel();
        // Scroll bars are turned off, so headers that do not fit are clipped rather than
        // scrollable by the user.
        tabScrollPane = new JScrollPane(tabHeaderPanel);
        tabScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        tabScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        add(tabScrollPane, BorderLayout.CENTER);

        // The scroll buttons sit in the middle of the east side and the extra components on its
        // far right.
        JPanel eastPanel = new JPanel(new BorderLayout());
        eastPanel.add(scrollPanel, BorderLayout.CENTER);
        eastPanel.add(tabHeaderExtraPanel, BorderLayout.EAST);
        add(eastPanel, BorderLayout.EAST);

        // Events on the header panel itself decide whether the scroll buttons show.
        tabHeaderPanel.addComponentListener(new TabHeaderVisibilityListener(this));
    }

    private void buildScrollPanel() {
        ActionTile collapse = new ActionTile(BaseAction.createImageIcon("/talberen/resources/collapse_device_info"), SwingConstants.CENTER);
        collapse.addMouseListener(new CollapseClickListener(this));
        ActionTile.decorateCollapsedStateButton(collapse, null, scrollButtonDimension);
        ActionTile expand = new ActionTile(BaseAction.createImageIcon("/talberen/resources/expand_device_info"), SwingConstants.CENTER);
        expand.addMouseListener(new ExpandClickListener(this));
        ActionTile.decorateCollapsedStateButton(expand, null, scrollButtonDimension);

        scrollPanel.setLayout(new BoxLayout(scrollPanel, BoxLayout.X_AXIS));
        scrollPanel.add(collapse);
        scrollPanel.add(expand);
    }

    final boolean allTabHeadersVisible() {
        // Every child must be a JComponent or the cast throws; an empty panel counts as fully
        // visible.
        for (Component c : tabHeaderPanel.getComponents()) {
            JComponent component = (JComponent) c;
            Rectangle visibleRect = component.getVisibleRect();
            // A header is cut off when its visible rectangle is smaller than its full size, e.g.
            // only 40 of 80 pixels showing.
            if (!visibleRect.getSize().equals(c.getSize())) {
                return false;
            }
        }
        return true;
    }

    public JPanel getTabHeaderPanel() {
        return tabHeaderPanel;
    }

    
    public JPanel getTabHeaderExtraPanel() {
        return tabHeaderExtraPanel;
    }
}
