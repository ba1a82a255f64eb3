package com.experitest.device;

/** Per-device settings, kept in the device record; numeric ones have a range and a spinner step. */
public enum DeviceProperty {
	ORIENTATION("orientation", 0, 0, 0, null), QUALITY_IOS("quality.ios", 10, 100, 5, "70"),
	QUALITY_OTHER("quality", 10, 100, 5, "70"), IMAGE_RATE_IOS("image.rate.ios", 1, 30, 1, "5"),
	IMAGE_RATE_OTHER("image.rate", 1, 30, 1, "10"), WINDOW_SIZE("window.size", 20, 200, 10, "50");

	private final String key;
	private final int minValue;
	private final int maxValue;
	private final int stepSize;
	private final String defaultValue;

	DeviceProperty(String key, int min, int max, int step, String defaultValue) {
		this.key = key;
		this.minValue = min;
		this.maxValue = max;
		this.stepSize = step;
		this.defaultValue = defaultValue;
	}

	public String getKey() { return key; }
	public String getMinValue() { return String.valueOf(minValue); }
	public String getMaxValue() { return String.valueOf(maxValue); }
	public String getStepSize() { return String.valueOf(stepSize); }

	/** The stored value; null when none was set. */
	public String readProperty(DeviceInfo info) {
		return info.getProperty(key);
	}

	public int readAsIntProperty(Device device) {
		String v = readProperty(device.getDeviceInfo());
		try {
			return Integer.parseInt(v != null ? v : defaultValue);
		} catch (NumberFormatException e) {
			return Integer.parseInt(defaultValue);
		}
	}

	/** Stores the value (numbers must be in range), saves the record and applies it to the device. */
	public void writeProperty(Device device, String value) {
		if (maxValue > 0) {
			int v;
			try {
				v = Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Not a number: " + value);
			}
			if (v < minValue || v > maxValue) {
				throw new IllegalArgumentException(name() + " must be between " + minValue + " and " + maxValue);
			}
			if (this == QUALITY_IOS || this == QUALITY_OTHER) {
				device.setQuality(v);
			} else if (this == IMAGE_RATE_IOS || this == IMAGE_RATE_OTHER) {
				device.setRefreshRate(v);
			}
		}
		device.getDeviceInfo().setProperty(key, value);
		device.getDeviceInfo().save();
	}
}
