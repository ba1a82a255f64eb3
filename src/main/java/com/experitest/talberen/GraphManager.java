package com.experitest.talberen;

import java.util.HashMap;
import java.util.Map;

/** The monitor graphs of each device (by serial number and graph type). */
public class GraphManager {
	private static GraphManager instance;
	private final Map<String, Map<GraphType, MonitorGraph>> graphs = new HashMap<String, Map<GraphType, MonitorGraph>>();
	private boolean manualMode;

	public static synchronized GraphManager getInstance() {
		if (instance == null) {
			instance = new GraphManager();
		}
		return instance;
	}

	public synchronized MonitorGraph getGraph(String serial, GraphType type) {
		Map<GraphType, MonitorGraph> device = graphs.get(serial);
		if (device == null) {
			device = new HashMap<GraphType, MonitorGraph>();
			graphs.put(serial, device);
		}
		MonitorGraph g = device.get(type);
		if (g == null) {
			g = new MonitorGraph(type);
			device.put(type, g);
		}
		return g;
	}

	public MonitorGraph getMonitor(String serial, GraphType type) {
		return getGraph(serial, type);
	}

	/** Applies a configuration (time range, packages) to the device's graph and returns it. */
	public MonitorGraph getConfiguredGraph(MonitorGraph conf, String serial, GraphType type) {
		MonitorGraph g = getGraph(serial, type);
		g.configure(conf);
		return g;
	}

	public MonitorGraph getMonitor(MonitorGraph conf, String serial, GraphType type) {
		return getConfiguredGraph(conf, serial, type);
	}

	public synchronized void closeGraph(String serial) {
		graphs.remove(serial);
	}

	public void closeMonitors(String serial) {
		closeGraph(serial);
	}

	public synchronized boolean isManualMode() {
		return manualMode;
	}

	public synchronized void setManualMode(boolean manualMode) {
		this.manualMode = manualMode;
	}
}
