/*
 * Highlights a header component white while the mouse is over it and restores the default light
 * grey on exit.
 */
package talberen.app.devicetabs2;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class TabHoverListener extends MouseAdapter {
	final JComponent component;
	final DeviceTabsPanel owner;

	TabHoverListener(DeviceTabsPanel owner, JComponent component) {
		this.owner = owner;
		this.component = component;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		component.setBackground(Color.WHITE);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Same RGB value as the default colour in DeviceTabsPanel, so the component returns to its
		// base colour.
		component.setBackground(new Color(239, 239, 242));
	}
}
