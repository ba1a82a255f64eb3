/* Stand-in for the Windows Phone agent's device message: one phone the agent reports (serial, name, emulator). */
package com.experitest.device.wp.messages;

public class WPDeviceMsg {
	private final String serialNumber;
	private final String name;
	private final boolean emulator;

	public WPDeviceMsg(String serialNumber, String name, boolean emulator) {
		this.serialNumber = serialNumber;
		this.name = name;
		this.emulator = emulator;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getName() {
		return name;
	}

	public boolean isEmulator() {
		return emulator;
	}
}
