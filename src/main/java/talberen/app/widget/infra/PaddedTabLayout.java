/*
 * Layout for GeneralTabbedPaneUI that replaces the base selected-tab padding. Instead of enlarging
 * only the selected tab, it applies the pad insets to every tab rectangle.
 */
package talberen.app.widget.infra;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class PaddedTabLayout extends BasicTabbedPaneUI.TabbedPaneLayout {
	final GeneralTabbedPaneUI ui;

	PaddedTabLayout(GeneralTabbedPaneUI ui) {
		// TabbedPaneLayout is an inner class of BasicTabbedPaneUI, so each instance must be bound
		// to its UI.
		ui.super();
		this.ui = ui;
	}

	@Override
	protected void padSelectedTab(int selectedIndex, int tabPlacement) {
		for (int i = 0; i < this.ui.getRects().length; i++) {
			Rectangle tabRect = this.ui.getRects()[i];
			Insets pamInsets = this.ui.getSelectedTabPadInsets(selectedIndex);
			// Each tab moves right by the left pad, narrows by left plus right, moves up by the
			// top pad and grows by top plus bottom; with zero horizontal pads, only height and y
			// change.
			tabRect.x += pamInsets.left;
			tabRect.width -= pamInsets.left + pamInsets.right;

			tabRect.y -= pamInsets.top;
			tabRect.height += pamInsets.top + pamInsets.bottom;
		}
	}
}
