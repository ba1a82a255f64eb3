package com.experitest.device;

/** Holds the handler that makes device screens for the running program. */
public final class DeviceRegistry {
	private static volatile StudioDeviceHandler handler = new StudioDeviceHandler();

	private DeviceRegistry() {
	}

	public static void setHandler(StudioDeviceHandler h) {
		handler = h;
	}

	public static StudioDeviceHandler getHandler() {
		return handler;
	}

	public static DeviceScreen createScreen(Device device) {
		return handler.createScreen(device);
	}
}
