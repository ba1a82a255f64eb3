/* Stand-in for the iOS simulator control library: simulators exist only on macOS (Xcode), so here none is listed (see README, "Stand-ins"). */
package com.experitest.ios.simulator;

/** A simulator offered for adding as a device, with its device type (e.g. "iPhone 8"). */
public class SimulatorInfo extends Simulator {
	public final String deviceType;

	public SimulatorInfo(String name, String version, String udid, String deviceType) {
		super(name, version, udid);
		this.deviceType = deviceType;
	}

	public SimulatorInfo(String name, String version, String udid) {
		this(name, version, udid, name);
	}
}
