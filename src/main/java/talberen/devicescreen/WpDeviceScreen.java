/*
 * Creates the dialog window for a WPDevice, centres it and shows it when the serial-number gate
 * allows, with the device as closing listener. The dialog is stored as the screen before it is
 * shown.
 */
package talberen.devicescreen;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.agent.wp.WPScreenDialog;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.utils.SerialUtils;

import talberen.app.controller.ApplicationController;

public class WpDeviceScreen extends AbstractDeviceScreen {
	private WPDevice device;

	public WpDeviceScreen(WPDevice device) {
		this.device = device;
	}

	@Override
	public void onOpened() {
	}

	@Override
	public void onClosed() {
	}

	@Override
	protected ConnectedDevice getDevice() {
		return device;
	}

	@Override
	public void initScreen() {

		WPScreenDialog screenDialog = new WPScreenDialog(device);
		screenDialog.setDevice(device);
		screenDialog.setTitle(device.getDeviceInfo().toString());
		this.setScreen(screenDialog);
		screenDialog.setClosingListener(device);
		screenDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());

		// A null answer from the gate counts as not allowed, so only the interruption is logged.
		if (Boolean.TRUE.equals(SerialUtils.isOpeningAllowed(device.getDeviceInfo().getSerialNumber()))) {
			screenDialog.setVisible(true);
		} else {
			WPDevice._log.info("Opening reflection was interrupted");
		}
	}

	@Override
	public void portUiInit() {
	}
}
