/*
 * Creates a flat tab pane look, or hands off to ManualTabPaneUI when the manual-tabs flag is on
 * and the pane is a ManualTabbedComponent. The content area is filled below the tab area, and only
 * its top edge is drawn, with a 2-pixel stroke. Only the selected tab gets a background and border
 * lines, so unselected tabs show the fill behind them. Tab labels never shift when selected.
 */
package talberen.app.widget.infra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import com.experitest.config.AppConstants;
import talberen.app.devicetabs2.ManualTabbedComponent;

public class FlatTabbedPaneUI extends BasicTabbedPaneUI {
	public static ComponentUI createUI(final JComponent c) {
		// Both conditions must hold; a ManualTabbedComponent still gets the flat UI when the flag
		// is off.
		if (AppConstants.manualTabsEnabled && isManualTabbable(c)) {
			return new ManualTabPaneUI();
		} else {
			return new FlatTabbedPaneUI();
		}
	}

	private static boolean isManualTabbable(JComponent c) {
		return c instanceof ManualTabbedComponent;
	}

	@Override
	protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
		int width = this.tabPane.getWidth();
		int height = this.tabPane.getHeight();
		Insets insets = this.tabPane.getInsets();
		this.getTabAreaInsets(tabPlacement);
		int x = insets.left;
		int y = insets.top;
		int tw = width - insets.right - insets.left;
		int th = height - insets.top - insets.bottom;
		// Content area always starts below the tab area
		y += this.calculateTabAreaHeight(tabPlacement, this.runCount, this.maxTabHeight);
		// th shrinks by the tab-area height so the fill ends at the bottom inset; e.g. height 200,
		// insets 5 top and bottom, tab area 30: y becomes 35 and th 190 - 30 = 160, ending at 195.
		th -= y - insets.top;
		// Fill colour priority: the UIManager content area colour, then lightHighlight if a tab is
		// selected, then the pane background; nothing is filled when the pane has no tabs or is
		// not opaque.
		if (this.tabPane.getTabCount() > 0 && this.tabPane.isOpaque()) {
			Color color = UIManager.getColor("TabbedPane.contentAreaColor");
			if (color != null) {
				g.setColor(color);
			} else if (this.lightHighlight != null && selectedIndex != -1) {
				g.setColor(this.lightHighlight);
			} else {
				g.setColor(this.tabPane.getBackground());
			}
			g.fillRect(x, y, tw, th);
		}
		this.paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x, y, tw, th);
	}
	
	@Override
	protected void paintContentBorderTopEdge(Graphics g,
			int tabPlacement,
			int selectedIndex,
			int x,
			int y,
			int w,
			int h) {
		Graphics2D g2 = (Graphics2D)g;
		// The Graphics is shared with later painting, so the previous stroke is restored after the
		// base edge is drawn 2 px in from the left and 5 px narrower.
		Stroke old = g2.getStroke();
		g2.setStroke(new BasicStroke(2f));
		super.paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x + 2, y, w - 5, h);
		g2.setStroke(old);
	}
	
    @Override
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex,
    		int x, int y, int w, int h, boolean isSelected) {
        	
    	// Draws right, left and bottom lines around the selected tab only; the assert expects
    	// placement 1, the value of JTabbedPane.TOP.
    	if (isSelected) {
            assert (1 == tabPlacement);
            g.setColor(this.lightHighlight);
            g.drawLine(x + w - 2, y + 1, x + w - 2, y + h - 1);
            g.drawLine(x, y + 1, x, y + h - 1);
            g.drawLine(x, y + h, x + w, y + h);
    	}
	}
    
    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
    		boolean isSelected) {
    	// Skipping the base call for unselected tabs leaves them without any background of their
    	// own.
    	if (isSelected) {
    		super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);	
    	}
    }
    /**
     * Zero shifts keep the label in the same place whether or not the tab is selected.
     */
    @Override
    protected int getTabLabelShiftX(int tabPlacement, int tabIndex, boolean isSelected) {
        return 0;
    }
    
    @Override
    protected int getTabLabelShiftY(int tabPlacement, int tabIndex, boolean isSelected) { return 0; }

}
