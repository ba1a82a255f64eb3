package com.experitest.device.instrumentation;

import com.experitest.device.DevicePlatform;
import com.experitest.device.instrumentation.android.AndroidInstrumentation;
import com.experitest.talberen.applications.ApplicationType;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/** Makes an imported application ready for instrumented installs. */
public class InstrumentationUtils {
	private static final Logger _log = Logger.getLogger(InstrumentationUtils.class);

	/** An Android app is signed with the studio's keystore; an iOS app is signed when it is installed. */
	public static void prepareApplication(ApplicationType application) throws IOException {
		if (application == null) {
			return;
		}
		File file = application.getFile();
		if (file == null || !file.isFile()) {
			throw new IOException("The application file of " + application.getName() + " is missing");
		}
		if (application.getPlatform() == DevicePlatform.ANDROID) {
			AndroidInstrumentation.getInstance().signApk(file);
			_log.info("Signed " + file + " for instrumented installs");
		} else {
			_log.info(application.getName() + " (" + application.getPlatform() + ") is signed when it is installed");
		}
	}
}
