package com.experitest.device;

import com.experitest.image.agent.remote.Device;
import com.experitest.image.agent.remote.RemoteDevice;

/** One-line descriptions of cloud devices for the studio's lists and messages. */
public class DeviceDescriber {
	private static final DeviceDescriber instance = new DeviceDescriber();

	public static DeviceDescriber getInstance() {
		return instance;
	}

	/** "name (platform, model) serial - status": the descriptor names the device when given. */
	public String describe(RemoteDevice device, DeviceDescriptor descriptor) {
		StringBuilder sb = new StringBuilder();
		String name = descriptor != null && descriptor.getName() != null ? descriptor.getName()
				: device instanceof Device ? ((Device) device).getDeviceName() : device.getDeviceId();
		sb.append(name);
		if (device instanceof Device) {
			Device d = (Device) device;
			sb.append(" (").append(d.getDeviceDetails().getDeviceType().getDisplayName());
			if (d.getModel() != null) {
				sb.append(", ").append(d.getModel());
			}
			sb.append(')');
		}
		sb.append(' ').append(device.getDeviceId());
		if (device instanceof Device && ((Device) device).getDeviceStatus() != null) {
			sb.append(" - ").append(((Device) device).getDeviceStatus());
		}
		return sb.toString();
	}
}
