package com.experitest.talberen;

import org.apache.log4j.Logger;

/** Whether the studio starts its device modules (off with -Ddevice.modules=false) and when they are ready. */
public class DeviceModules {
	private static final Logger log = Logger.getLogger(DeviceModules.class);
	private static volatile boolean initialized;

	public static boolean isEnabled() {
		return !"false".equalsIgnoreCase(System.getProperty("device.modules", "true"));
	}

	public static void finishInit() {
		initialized = true;
		log.info("Device modules initialized");
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
