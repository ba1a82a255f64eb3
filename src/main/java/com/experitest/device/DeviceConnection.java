package com.experitest.device;

import java.util.List;

/** A device's connectivity: the steps of its last open plus a live check of the phone link. */
public class DeviceConnection extends DeviceConnStatus {
	private final Device device;

	public DeviceConnection(Device device) {
		super(device.getDeviceInfo().getDeviceType());
		this.device = device;
	}

	@Override
	public synchronized List<Property> getProperties() {
		DeviceReservation reservation = device.getReservation();
		if (reservation != null) {
			for (Property p : reservation.getProperties()) {
				recordStep(p.getPropertyName(), p.getPropertyValue(),
						p.getException() != null ? p.getException().getMessage() : p.getDetails());
			}
		}
		boolean online = device.isConnected();
		recordStep("Device Connectivity", online ? "Success" : "Failure",
				online ? "Status " + device.getStatus().getStatusName() : "The device does not answer");
		return super.getProperties();
	}
}
