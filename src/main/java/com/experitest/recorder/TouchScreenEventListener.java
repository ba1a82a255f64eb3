package com.experitest.recorder;

import com.experitest.device.Device;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;
import com.experitest.talberen.model.SessionOriginator;

/** The screen listener of touch devices: finger-sized moves already count as swipes. */
public class TouchScreenEventListener extends ScreenEventListener {
	public TouchScreenEventListener(RecordEventListener[] listeners, ScreenRecorder recorder, String deviceName, boolean clicks,
			boolean swipes, SessionOriginator originator, Device device, boolean recordEvents, boolean recordVideo,
			ScreenPanel panel) {
		super(listeners, recorder, deviceName, clicks, swipes, originator, device, recordEvents, recordVideo, panel);
	}

	@Override
	protected int swipeThreshold() {
		return 5;
	}
}
