/* Stand-in for the iOS simulator control library: simulators exist only on macOS (Xcode), so here none is listed (see README, "Stand-ins"). */
package com.experitest.ios.simulator;

/** A simulator offered for adding as a device. */
public class SimulatorInfo extends Simulator {
	public SimulatorInfo(String name, String version, String udid) {
		super(name, version, udid);
	}
}
