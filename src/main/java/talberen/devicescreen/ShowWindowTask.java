/*
 * Runnable posted to the Swing event thread; it brings an existing device window to the front and
 * shows it, and does nothing in headless mode.
 */
package talberen.devicescreen;

import com.experitest.config.AppConstants;

import talberen.panels.GenericScreenFrame;

class ShowWindowTask implements Runnable {
	final AbstractDeviceScreen owner;

	ShowWindowTask(AbstractDeviceScreen owner) {
		this.owner = owner;
	}

	public void run() {
		if (!AppConstants.isHeadless()) {
			((GenericScreenFrame) (owner.getScreen())).toFront();
			((GenericScreenFrame) (owner.getScreen())).setVisible(true);
		}
	}
}
