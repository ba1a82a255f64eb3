/* Stand-in for the Android agent's reflection window (see DeviceScreenDialog); phones at half size, watches at full size. */
package com.experitest.image.agent.android.adb.screen.ui;

import com.experitest.device.AndroidDevice;
import com.experitest.image.agent.DeviceScreenDialog;

public class AndroidScreenDialog extends DeviceScreenDialog {
	private static final long serialVersionUID = 1L;

	protected AndroidScreenDialog(AndroidDevice device, double scale) {
		super(device, scale);
	}
}
