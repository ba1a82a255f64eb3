package com.experitest.device;

/** Screen orientations a device can be set to; equal to their names, as device properties store them. */
public final class DeviceOrientation {
	public static final DeviceOrientation PORTRAIT = new DeviceOrientation("portrait");
	public static final DeviceOrientation LANDSCAPE = new DeviceOrientation("landscape");
	public static final DeviceOrientation AUTO_ROTATE = new DeviceOrientation("auto");

	private final String name;

	private DeviceOrientation(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Equal to another orientation of the same name, or to the name itself. */
	@Override
	public boolean equals(Object o) {
		if (o instanceof DeviceOrientation) {
			return name.equals(((DeviceOrientation) o).name);
		}
		return o instanceof String && name.equalsIgnoreCase((String) o);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
