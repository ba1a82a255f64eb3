package com.experitest.image.properties;

import com.experitest.device.Device;
import com.experitest.image.agent.android.adb.screen.ui.PropertiesDialog;

/** What a properties dialog shows: it belongs to a device (its target) and lets go of the dialog when it closes. */
public interface PropertiesHandler {
	Device getTarget();

	void release(PropertiesDialog dialog);
}
