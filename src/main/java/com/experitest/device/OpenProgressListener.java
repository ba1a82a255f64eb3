package com.experitest.device;

import com.experitest.utils.Progress;
import org.apache.log4j.Logger;

/** Passes the steps of opening a device to a progress display. */
public class OpenProgressListener {
	private static final Logger _log = Logger.getLogger(OpenProgressListener.class);
	private final DevicePlatform platform;
	private final Progress progress;
	private int step;

	public OpenProgressListener(DevicePlatform platform, Progress progress) {
		this.platform = platform;
		this.progress = progress;
		if (progress != null) {
			progress.setMinMaxBounds(0, 4);
		}
	}

	/** Moves the progress one step on, with the message; false when the user cancelled. */
	public boolean onProgress(String message) {
		_log.info(platform + ": " + message);
		return progress == null || !progress.setProgressStat(++step, message);
	}
}
