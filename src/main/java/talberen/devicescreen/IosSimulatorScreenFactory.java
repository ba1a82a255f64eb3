/*
 * Makes IosSimulatorScreen available through the DeviceScreenFactory interface; each createScreen
 * call builds a new screen for the given device.
 */
package talberen.devicescreen;

import com.experitest.device.Device;
import com.experitest.device.DeviceScreen;
import com.experitest.device.DeviceScreenFactory;

final class IosSimulatorScreenFactory implements DeviceScreenFactory {

	@Override
	public Class<? extends DeviceScreen> getScreenClass() {
		return IosSimulatorScreen.class;
	}

	@Override
	public DeviceScreen createScreen(final Device device) {
		return new IosSimulatorScreen(device);
	}
}
