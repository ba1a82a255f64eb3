/* Stand-in for the iphone agent's reflection window (see DeviceScreenDialog). */
package com.experitest.image.agent.iphone;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.agent.DeviceScreenDialog;

public class IphoneScreenDialog extends DeviceScreenDialog {
	private static final long serialVersionUID = 1L;

	public IphoneScreenDialog(ConnectedDevice device) {
		super(device);
	}
}
