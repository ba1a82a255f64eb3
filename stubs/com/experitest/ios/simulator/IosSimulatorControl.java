/* Stand-in for the iOS simulator control library: simulators exist only on macOS (Xcode), so here none is listed (see README, "Stand-ins"). */
package com.experitest.ios.simulator;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/** Lists, boots and shuts down simulators; it knows only the simulators booted through it. */
public class IosSimulatorControl {
	private static final Logger log = Logger.getLogger(IosSimulatorControl.class);
	private final List<IosSimulator> booted = new ArrayList<>();

	/** The installed simulators: none, as this machine has no Xcode. */
	public List<SimulatorInfo> getSimulators() {
		log.debug("No iOS simulators: they need macOS with Xcode (os.name=" + System.getProperty("os.name") + ")");
		return new ArrayList<>();
	}

	public synchronized IosSimulator boot(SimulatorInfo info) {
		// Always throws here: no simulators are listed, unlike macOS with Xcode.
		if (!getSimulators().contains(info)) {
			throw new IllegalStateException("Simulator " + info + " is not installed on this machine");
		}
		IosSimulator sim = new IosSimulator(info.name, info.version, info.udid);
		sim.booted = true;
		booted.add(sim);
		return sim;
	}

	public synchronized void shutdown(IosSimulator sim) {
		if (!booted.remove(sim)) {
			throw new IllegalStateException("Simulator " + sim.getSerialNumber() + " is not running");
		}
		sim.booted = false;
	}
}
