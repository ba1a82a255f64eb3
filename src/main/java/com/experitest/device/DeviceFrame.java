package com.experitest.device;

/** A window that shows a device. */
public interface DeviceFrame {
	void setAlwaysOnTop(boolean alwaysOnTop);

	void toFront();

	void dispose();

	void repaint();
}
