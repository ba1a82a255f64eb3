/*
 * Builds the screen window for an Android device: a watch dialog when the model resolves to the
 * watch category, and a phone dialog otherwise. The dialog is given the device's injector and
 * title and is stored as the screen, but it is not made visible here. The open and close callbacks
 * do nothing.
 */
package talberen.devicescreen;

import com.experitest.device.AndroidDevice;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceCategory;
import com.experitest.device.DeviceCategoryResolver;
import com.experitest.device.ScreenFrame;
import com.experitest.image.agent.android.adb.screen.ui.AndroidPhoneScreenDialog;
import com.experitest.image.agent.android.adb.screen.ui.AndroidScreenDialog;
import com.experitest.image.agent.android.adb.screen.ui.AndroidWatchScreenDialog;

import org.apache.log4j.Logger;

public class AndroidDeviceScreen extends AbstractDeviceScreen {
	private static final Logger _log = Logger.getLogger(AndroidDeviceScreen.class);
	private AndroidDevice device;

	public AndroidDeviceScreen(AndroidDevice device) {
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
		AndroidScreenDialog screenDialog = null;
		DeviceCategory category = DeviceCategoryResolver.resolve(device.getModel());
		// The null check sends models the resolver does not recognise to the phone dialog.
		if (category != null && category.equals(DeviceCategory.WATCH)) {
			screenDialog = new AndroidWatchScreenDialog(device);
		} else {
			screenDialog = new AndroidPhoneScreenDialog(device);
		}
		screenDialog.setInjector(device.getInjector(), null);
		screenDialog.setTitle(device.getTitle());
		this.setScreen((ScreenFrame) screenDialog);
	}

	@Override
	public void portUiInit() {
	}

}
