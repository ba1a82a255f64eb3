/*
 * Fills the selected tab with the look-and-feel highlight colour, and fills the tab at
 * DeviceTabsPanel's secondary index in white. Other tabs get no fill. The secondary index is read
 * from the panel singleton on every tab paint.
 */
package talberen.app.widget.infra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import talberen.app.devicetabs2.DeviceTabsPanel;

class ManualTabPaneUI extends BasicTabbedPaneUI {
	/**
	 * Read once when the UI is created, so later changes to the UIManager value do not reach
	 * existing instances.
	 */
	Color selectColor = UIManager.getColor("TabbedPane.highlight");

	@Override
	protected void paintTabBackground(final Graphics g,
			int tabPlacement,
			int tabIndex,
			int x,
			int y,
			int w,
			int h,
			boolean isSelected) {
		Graphics2D g2 = (Graphics2D)g;
		if(isSelected) {
			g2.setColor(selectColor);
			g2.setStroke(new BasicStroke(0.9f));
			g.fillRect(x + 1, y + 1, w - 3, h - 1);
		} else {
			int sIndex = getSecondaryIndex();
			// -1 means there is no secondary tab; the selected tab is handled first, so it never
			// gets the white fill.
			if(-1 != sIndex && tabIndex == sIndex) {
				g2.setColor(Color.white);
				g2.setStroke(new BasicStroke(2.1f));
				g.fillRect(x + 1, y + 1, w - 2, h - 1);
			} else {
				g2.setStroke(new BasicStroke(0.5f));
				g2.setColor(new Color(234, 234, 234));
			}
		}
	}
	
	private int getSecondaryIndex() {
		return DeviceTabsPanel.getInstance().getSecondaryTabIndex();
	}
}
