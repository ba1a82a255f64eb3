package com.experitest.image.manual.reporting;

import java.awt.image.BufferedImage;

import com.experitest.device.Device;
import com.experitest.image.execution.report.ReportImage;
import com.experitest.image.execution.report.Reporter;

/** Reports what the user does by hand on a device (for example starting a video) as report steps. */
public class ManualReporter {
	private static final ManualReporter INSTANCE = new ManualReporter();

	public static ManualReporter getInstance() {
		return INSTANCE;
	}

	public void reportAction(Device device, String action, BufferedImage image, String videoLocation) {
		Reporter r = Reporter.getInstance();
		int id = r.startStep(device, action + (videoLocation == null ? "" : " (video: " + videoLocation + ")"));
		r.endStep(id, device, image == null ? null : new ReportImage(image, null));
	}
}
