/* Stand-in for the Android agent's reflection window (see DeviceScreenDialog), at the device's window size. */
package com.experitest.image.agent.android.adb.screen.ui;

import com.experitest.config.AppConstants;
import com.experitest.device.AndroidDevice;
import com.experitest.device.PhoneConnection;
import com.experitest.image.agent.DeviceScreenDialog;

public class AndroidScreenDialog extends DeviceScreenDialog {
	private static final long serialVersionUID = 1L;

	protected AndroidScreenDialog(AndroidDevice device) {
		super(device);
	}

	/** Joined to the phone's input, the agent's window shows itself; closing it closes the device. */
	@Override
	public void setInjector(PhoneConnection injector, Object owner) {
		super.setInjector(injector, owner);
		setClosingListener(device);
		if (!AppConstants.isHeadless()) {
			setVisible(true);
		}
	}
}
