package com.experitest.device.dump;

/** Which UI hierarchy a capture asks the device for. */
public enum DumpModel {
	NATIVE, WEB, ALL;

	@Override
	public String toString() {
		return name().toLowerCase() + " dump";
	}
}
