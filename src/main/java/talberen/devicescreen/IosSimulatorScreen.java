/*
 * Builds the app-based iPhone dialog for an iOS simulator and shows it at once, with the
 * simulator's injector and the simulator as closing listener. It skips the headless check and the
 * serial-number gate that the device screens use, and it rejects port UI initialisation.
 */
package talberen.devicescreen;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceScreenFactory;
import com.experitest.device.ios.SimulatorDevice;
import com.experitest.image.agent.appiphone.AppIphoneScreenDialog;

public class IosSimulatorScreen extends AbstractDeviceScreen {
	private final SimulatorDevice device;

	public IosSimulatorScreen(final Device device) {
		// The cast fails with ClassCastException at construction for any device that is not a
		// SimulatorDevice.
		this.device = (SimulatorDevice) device;
	}

	@Override
	public void onOpened() {
	}

	@Override
	public void onClosed() {
	}

	@Override
	public void initScreen() {
		final AppIphoneScreenDialog screenDialog = new AppIphoneScreenDialog((ConnectedDevice) device);
		screenDialog.setInjector(device.getInjector(), device);
		screenDialog.setTitle(device.getDeviceInfo().toString());
		this.setScreen(screenDialog);
		screenDialog.setClosingListener(device);
		screenDialog.setVisible(true);
	}

	@Override
	public void portUiInit() {
		throw new UnsupportedOperationException("portUiInit not implemented for IosSimulator");
	}

	@Override
	protected Device getDevice() {
		return device;
	}

	public static DeviceScreenFactory createFactory() {
		return new IosSimulatorScreenFactory();
	}
}
