/* Stand-in for the iOS simulator control library: simulators exist only on macOS (Xcode), so here none is listed (see README, "Stand-ins"). */
package com.experitest.ios.simulator;

/** A simulator instance the studio works with; booted until shut down. */
public class IosSimulator extends Simulator {
	volatile boolean booted;

	public IosSimulator(String name, String version, String udid) {
		super(name, version, udid);
	}

	public boolean isBooted() {
		return booted;
	}
}
