/*
 * Creates the dialog window for a DefaultDevice, centres it and shows it when the device's serial
 * number allows, with the device as the dialog's closing listener.
 */
package talberen.devicescreen;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.agent.bb.DefaultDevice;
import com.experitest.image.agent.bb.DefaultScreenDialog;
import com.experitest.utils.SerialUtils;

import talberen.app.controller.ApplicationController;

public class DefaultDeviceScreen extends AbstractDeviceScreen {
	private DefaultDevice device;

	public DefaultDeviceScreen(DefaultDevice device) {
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
	
	public void initScreen() {
		DefaultScreenDialog screenDialog = new DefaultScreenDialog(device);
		this.setScreen(screenDialog);
		screenDialog.setDevice(device);
		
		screenDialog.setTitle(device.getDeviceInfo().toString());
		screenDialog.setClosingListener(device);
		// Centres the dialog over the main application frame.
		screenDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());

		// Boolean.TRUE.equals treats a null answer like false, so the dialog stays hidden and only
		// a log line is written.
		if (Boolean.TRUE.equals(SerialUtils.isOpeningAllowed(device.getDeviceInfo().getSerialNumber()))) {
			screenDialog.setVisible(true);
		} else {
			DefaultDevice._log.info("Opening reflection was interrupted");
		}
	}

	@Override
	public void portUiInit() {
	}

}
