/*
 * Pads each tab, fills selected tabs with one fixed colour and unselected ones with another, and
 * sets the pane's foreground to match each tab as it is painted. Tabs placed left or right get
 * rounded corners. No content border edges are drawn; only the content border insets leave a
 * margin. Layout goes through PaddedTabLayout, which reaches the tab rectangles through getRects
 * and applies the selected-tab pad insets to every tab.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Implements a general look and feel for padded tabs, with rounded corners for left and right placement
 *
 */
public class GeneralTabbedPaneUI extends BasicTabbedPaneUI {
    private JTabbedPane tabbedPane;

    private static final Color unselectedBackgroundColor = new Color(57, 120, 206);
    private static final Color selectedBackgroundColor = new Color(255,255,255);
    private static final Color unselectedForegroundColor = new Color(255,255,255);
    private static final Color selectedForegroundColor = new Color(76, 83, 92);

    public static ComponentUI createUI(final JComponent c) {
        // The cast means this delegate can only be installed on a JTabbedPane.
        return new GeneralTabbedPaneUI((JTabbedPane) c);
    }

    public GeneralTabbedPaneUI(JTabbedPane tabbedPane) {
        super();
        // The constructor changes the pane directly: focus off, a TabPaneMouseListener added and
        // the background set to the selected colour.
        this.tabbedPane = tabbedPane;
        this.tabbedPane.setFocusable(false);
        this.tabbedPane.addMouseListener(new TabPaneMouseListener(this));
        this.tabbedPane.setBackground(selectedBackgroundColor);
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        // Each tab grows 10 px left and right and 2 px top and bottom beyond the base insets.
        tabInsets.left += 10;
        tabInsets.right += 10;
        tabInsets.top += 2;
        tabInsets.bottom += 2;

        // With no horizontal pad, the selected tab keeps the same width as the others.
        selectedTabPadInsets.left = 0;
        selectedTabPadInsets.right = 0;
    }

    @Override
    protected void paintTabBackground(Graphics g,
                                      int tabPlacement,
                                      int tabIndex,
                                      int x,
                                      int y,
                                      int w,
                                      int h,
                                      boolean selected) {
        g.setColor(!selected ? unselectedBackgroundColor : selectedBackgroundColor);
        // Setting the pane foreground as each tab's background is painted gives that tab's label
        // the matching colour, as long as the tab has no foreground of its own.
        tabbedPane.setForeground(!selected ? unselectedForegroundColor : selectedForegroundColor);

        // LEFT and RIGHT tabs are drawn with 60 px corner arcs, so short tabs get fully rounded
        // ends; TOP, BOTTOM and any other value get a plain rectangle.
        switch(tabPlacement) {
            case JTabbedPane.TOP:
                g.fillRect(x, y, w, h);
                break;

            case JTabbedPane.LEFT:
                g.fillRoundRect(x, y, w, h, 60, 60);
                break;

            case JTabbedPane.BOTTOM:
                g.fillRect(x, y, w, h);
                break;

            case JTabbedPane.RIGHT:
                g.fillRoundRect(x, y, w, h, 60, 60);
                break;

            default:
                g.fillRect(x, y, w, h);
                break;
        }
    }

    @Override
    protected LayoutManager createLayoutManager() {
        return new PaddedTabLayout(this);
    }

    /**
     * All four empty edge overrides suppress the content border lines.
     */
    @Override
    protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) { }

    @Override
    protected void paintContentBorderRightEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) { }

    @Override
    protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) { }

    @Override
    protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) { }

    @Override
    protected Insets getContentBorderInsets(int tabPlacement) {
        // Top 0, left 2, bottom 4, right 1 px between the content and the pane edge; a new Insets
        // is returned on each call.
        return new Insets(0, 2, 4, 1);
    }

    /**
     * Exposes the protected tab bounds computed by the layout to PaddedTabLayout.
     */
    java.awt.Rectangle[] getRects() {
        return rects;
    }

    @Override
    protected Insets getSelectedTabPadInsets(int tabPlacement) {
        // Overriding here, even unchanged, lets PaddedTabLayout call it, because protected members
        // are also visible within the overriding class's package.
        return super.getSelectedTabPadInsets(tabPlacement);
    }
}
