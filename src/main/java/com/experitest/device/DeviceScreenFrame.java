package com.experitest.device;

import javax.swing.JComponent;

/** The window that shows a device's live screen. */
public interface DeviceScreenFrame extends DeviceFrame {
	JComponent getDeviceScreen();
}
