/* Stand-in for the iOS simulator control library: simulators exist only on macOS (Xcode), so here none is listed (see README, "Stand-ins"). */
package com.experitest.ios.simulator;

/** A simulator device type and runtime: name, iOS version and UDID. */
public class Simulator {
	public final String name;
	public final String version;
	public final String udid;

	public Simulator(String name, String version, String udid) {
		this.name = name;
		this.version = version;
		this.udid = udid;
	}

	public String getSerialNumber() {
		return udid;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Simulator && udid != null && udid.equals(((Simulator) o).udid);
	}

	@Override
	public int hashCode() {
		return udid == null ? 0 : udid.hashCode();
	}

	@Override
	public String toString() {
		return name + " iOS " + version;
	}
}
