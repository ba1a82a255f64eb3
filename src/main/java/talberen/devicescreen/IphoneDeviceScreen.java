/*
 * Builds the screen window for an iOS device: the native iPhone dialog for an IPhoneDevice, and
 * the app-based dialog otherwise. Both branches set the injector, the title and the closing
 * listener, and store the dialog as the screen. They show the dialog only outside headless mode
 * and only when the serial-number gate allows. They then block the calling thread until the dialog
 * reports that it is running.
 */
package talberen.devicescreen;

import com.experitest.config.AppConstants;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.IosDevice;
import com.experitest.image.agent.appiphone.AppIphoneScreenDialog;
import com.experitest.image.agent.iphone.IPhoneDevice;
import com.experitest.image.agent.iphone.IphoneScreenDialog;
import com.experitest.utils.SerialUtils;

import talberen.app.controller.ApplicationController;

import org.apache.log4j.Logger;

public class IphoneDeviceScreen extends AbstractDeviceScreen {
	private static final Logger _log = Logger.getLogger(IphoneDeviceScreen.class);
	private IosDevice device;

	public IphoneDeviceScreen(IosDevice device) {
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
	public void initScreen() throws Throwable {
		if (device instanceof IPhoneDevice) {
			IphoneScreenDialog screenDialog = new IphoneScreenDialog(device);
			screenDialog.setInjector(device.getInjector(), device);
			screenDialog.setTitle(device.getDeviceInfo().toString());
			this.setScreen(screenDialog);
			screenDialog.setClosingListener(device);
			// Only this branch centres the dialog on the main frame.
			screenDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			if (!AppConstants.isHeadless()) {
				if (Boolean.TRUE.equals(SerialUtils.isOpeningAllowed(device.getDeviceInfo().getSerialNumber()))) {
					screenDialog.setVisible(true);
				} else {
					_log.info("Opening reflection was interrupted");
				}
			}
			// wait up to 10 seconds for the dialog to start running
			long timePassed = System.currentTimeMillis();
			// Polls every 200 ms for up to 10,000 ms, roughly 50 checks; if the dialog never
			// starts, the method returns normally once that time has passed.
			while (System.currentTimeMillis() - timePassed < (10 * 1000) && !screenDialog.isDialogRunning()) {
				Thread.sleep(200);
			}
		} else {

			AppIphoneScreenDialog screenDialog = new AppIphoneScreenDialog(device);
			screenDialog.setInjector(device.getInjector(), device);
			screenDialog.setTitle(device.getDeviceInfo().toString());
			this.setScreen(screenDialog);
			screenDialog.setClosingListener(device);
			if (!AppConstants.isHeadless()) {
				if (Boolean.TRUE.equals(SerialUtils.isOpeningAllowed(device.getDeviceInfo().getSerialNumber()))) {
					screenDialog.setVisible(true);
				} else {
					_log.info("Opening reflection was interrupted");
				}
			}
			// wait up to 10 seconds for the dialog to start running
			long timePassed = System.currentTimeMillis();
			// Same bounded wait as the other branch: it returns as soon as the dialog runs, or
			// after 10 seconds regardless.
			while (System.currentTimeMillis() - timePassed < (10 * 1000) && (screenDialog == null || !screenDialog.isDialogRunning())) {
				Thread.sleep(200);
			}
		}

	}

	@Override
	public void portUiInit() {
	}

}
