package com.experitest.monitor;

import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** CPU and memory of each package (and "total") at one moment. */
public class DeviceMonitorSample {
	private final Date time;
	private final Map<String, Map<MeasurementType, Double>> values = new LinkedHashMap<>();

	public DeviceMonitorSample(Date time) {
		this.time = time;
	}

	public void put(String packageName, MeasurementType type, double value) {
		values.computeIfAbsent(packageName, k -> new EnumMap<>(MeasurementType.class)).put(type, value);
	}

	public Date getTime() {
		return time;
	}

	public Set<String> getAllPackages() {
		return values.keySet();
	}

	public Map<MeasurementType, Double> getPackageMeasurements(String packageName) {
		Map<MeasurementType, Double> m = values.get(packageName);
		return m != null ? m : new EnumMap<>(MeasurementType.class);
	}

	/**
	 * Reads the output of {@code top -b -n 1}: lines "PID CPU% RSS_KB NAME"; the header and other lines are
	 * skipped. The sum of all lines is stored as "total".
	 */
	public static DeviceMonitorSample parseTop(String top, Date time) {
		DeviceMonitorSample sample = new DeviceMonitorSample(time);
		double cpu = 0;
		double mem = 0;
		for (String line : top.split("\\r?\\n")) {
			String[] f = line.trim().split("\\s+");
			if (f.length < 4 || !f[0].matches("\\d+")) {
				continue;
			}
			try {
				double c = Double.parseDouble(f[1].replace("%", ""));
				double m = Double.parseDouble(f[2]) / 1024.0;
				sample.put(f[3], MeasurementType.CPU, c);
				sample.put(f[3], MeasurementType.MEMORY, m);
				cpu += c;
				mem += m;
			} catch (NumberFormatException e) {
				// not a process line
			}
		}
		sample.put("total", MeasurementType.CPU, cpu);
		sample.put("total", MeasurementType.MEMORY, mem);
		return sample;
	}
}
