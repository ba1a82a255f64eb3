package com.experitest.device;

/** Told by {@link DeviceManager} about devices coming, going and changing. */
public interface DeviceListener {
	void deviceAdded(Device device);

	void deviceRemoved(Device device);

	void deviceEdited(Device device);

	void deviceStatusChange(Device device, DeviceStatus status);

	void stopRecording(Device device);

	/** Called after a device scan finished, whether or not it found anything new. */
	default void wakeUp() {
		// most listeners only follow single devices; a finished scan needs nothing from them
	}
}
