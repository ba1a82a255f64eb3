/* Stand-in for the wp agent's reflection window (see DeviceScreenDialog). */
package com.experitest.image.agent.wp;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.agent.DeviceScreenDialog;

public class WPScreenDialog extends DeviceScreenDialog {
	private static final long serialVersionUID = 1L;

	public WPScreenDialog(ConnectedDevice device) {
		super(device);
	}
}
