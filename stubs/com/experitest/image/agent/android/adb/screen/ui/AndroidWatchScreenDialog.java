/* Stand-in for the Android agent's reflection window (see DeviceScreenDialog). */
package com.experitest.image.agent.android.adb.screen.ui;

import com.experitest.device.AndroidDevice;

public class AndroidWatchScreenDialog extends AndroidScreenDialog {
	private static final long serialVersionUID = 1L;

	public AndroidWatchScreenDialog(AndroidDevice device) {
		super(device);
	}
}
