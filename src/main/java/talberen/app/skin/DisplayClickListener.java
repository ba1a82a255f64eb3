/*
 * Mouse listener that, on a click on the device display, focuses that display's device through the
 * app's resource center.
 */
package talberen.app.skin;

import talberen.TalbeRenApp;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DisplayClickListener extends MouseAdapter {

	final DeviceDisplay	display;

	DisplayClickListener(DeviceDisplay d) {
		display = d;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		TalbeRenApp.resourceCenter.focusDevice(display.getDevice());
	}

}
