/* Stand-in for the bb agent's reflection window (see DeviceScreenDialog). */
package com.experitest.image.agent.bb;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.agent.DeviceScreenDialog;

public class DefaultScreenDialog extends DeviceScreenDialog {
	private static final long serialVersionUID = 1L;

	public DefaultScreenDialog(ConnectedDevice device) {
		super(device);
	}
}
