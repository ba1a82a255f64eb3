package com.experitest.device;

/** An iOS device as configured in the add-device dialog: its record, notes, audio and UI automation choice. */
public interface ConfiguredIosDevice {
	DeviceInfo getDeviceInfo();

	void setAudioSupport(boolean audioSupport);

	void setNotes(String notes);

	/**
	 * Requested and enabled are read separately, so the two may differ.
	 */
	boolean isUIAutomationRequested();

	boolean isUIAutomationEnabled();

	void setUIAutomationEnabled(boolean enabled);
}
