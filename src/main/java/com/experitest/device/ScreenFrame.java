package com.experitest.device;

/** What a {@link DeviceScreen} shows the device in: a window holding a screen panel. */
public interface ScreenFrame {
	Object getPanel();

	void setVisible(boolean visible);

	void setTitle(String title);
}
