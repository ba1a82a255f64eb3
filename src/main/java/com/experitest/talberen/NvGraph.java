package com.experitest.talberen;

import com.experitest.device.Device;

import java.util.LinkedHashSet;
import java.util.Set;

/** The network view of the manual studio: the network traffic graph of each shown device. */
public class NvGraph {
	private final Set<String> devices = new LinkedHashSet<String>();
	private String current;
	private boolean trafficShown;

	/** Shows the network graph of the device (created on first use). */
	public synchronized MonitorGraph presentStatesData(Device device) {
		current = device.getDeviceInfo().getSerialNumber();
		devices.add(current);
		trafficShown = true;
		return GraphManager.getInstance().getGraph(current, GraphType.net);
	}

	public synchronized String getCurrentSerial() {
		return current;
	}

	public synchronized boolean isTrafficShown() {
		return trafficShown;
	}

	public synchronized void stopNetworkTraffic() {
		trafficShown = false;
	}

	/** The device went away: its graphs are dropped. */
	public synchronized void terminateDevice(Device device) {
		String serial = device.getDeviceInfo().getSerialNumber();
		devices.remove(serial);
		GraphManager.getInstance().closeGraph(serial);
		if (serial.equals(current)) {
			current = null;
			trafficShown = false;
		}
	}

	public synchronized void shutdown() {
		for (String serial : devices) {
			GraphManager.getInstance().closeGraph(serial);
		}
		devices.clear();
		current = null;
		trafficShown = false;
	}
}
