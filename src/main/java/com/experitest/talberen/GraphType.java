package com.experitest.talberen;

/** What a device monitor graph shows. */
public enum GraphType {
	cpu("CPU %"), mem("Memory MB"), net("Network KB");

	private final String unit;

	GraphType(String unit) {
		this.unit = unit;
	}

	public String getUnit() {
		return unit;
	}
}
