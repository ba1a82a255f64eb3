/* Stand-in for the appiphone agent's reflection window (see DeviceScreenDialog). */
package com.experitest.image.agent.appiphone;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.agent.DeviceScreenDialog;

public class AppIphoneScreenDialog extends DeviceScreenDialog {
	private static final long serialVersionUID = 1L;

	public AppIphoneScreenDialog(ConnectedDevice device) {
		super(device);
	}
}
