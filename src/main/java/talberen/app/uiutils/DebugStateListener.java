/*
 * Keeps a Start/Stop Debug tile in step with session mode events for one device. A start event in
 * Appium mode disables the tile; any other start relabels it Stop Debug when the event's device
 * serial equals this device's, and Start Debug otherwise. Any stop event, for any device,
 * re-enables the tile and restores the Start Debug label and icon.
 */
package talberen.app.uiutils;

import com.experitest.device.Device;

import talberen.app.devicetabs2.ActionTile;

import javax.swing.ImageIcon;

final class DebugStateListener implements com.experitest.device.session.mode.SessionModeListener {
	DebugStateListener(Device dev, ActionTile btn, ImageIcon stopIcon, ImageIcon startIcon) {
		this.device = dev;
		this.button = btn;
		this.stopIcon = stopIcon;
		this.startIcon = startIcon;
	}

	@Override
	public void onModeStarted(Device d, com.experitest.device.session.mode.SessionMode mode) {
		// Events without a device, or a listener built without one, change nothing.
		if (d == null || device == null) {
			return;
		}
		if (mode == com.experitest.device.session.mode.SessionMode.APPIUM) {
			button.setEnabled(false);
			return;
		}
		String serial = d.getDeviceInfo().getSerialNumber();
		if (device.getDeviceInfo().getSerialNumber().equals(serial)) {
			// In debug mode
			button.setTitle("Stop Debug");
			button.setText("Stop Debug");
			button.setToolTipText("Stop Debug");
			button.setIcon2(stopIcon);
			button.revalidate();
		} else {
			// In debug mode but with another device instance
			button.setTitle("Start Debug");
			button.setText("Start Debug");
			button.setToolTipText("Start Debug");
			button.setIcon2(startIcon);
			button.revalidate();
		}
	}

	@Override
	public void onModeStopped(Device d, com.experitest.device.session.mode.SessionMode mode) {
		// Disabled
		button.setEnabled(true);
		button.setTitle("Start Debug");
		button.setText("Start Debug");
		button.setToolTipText("Start Debug");
		button.setIcon2(startIcon);
	}

	final Device device;
	final ActionTile button;
	final ImageIcon stopIcon;
	final ImageIcon startIcon;
}
