/*
 * A menu item UI delegate that turns on the shared rendering hints from AncestorRepaintManager for
 * menu item text and then lets the basic menu item UI draw it.
 */
package talberen.app.widget.infra;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public class AaMenuItemUI extends BasicMenuItemUI {

	public static ComponentUI createUI(JComponent c) {
		return new AaMenuItemUI();
	}

	protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text) {
		// The hints must be set before super draws, because they apply only to drawing calls made
		// after them.
		AncestorRepaintManager.applyRenderingHints(g);
		super.paintText(g, menuItem, textRect, text);
	}
}
