package com.experitest.device;

import com.experitest.image.agent.remote.DeviceConfiguration;

/** Reads what a cloud device record tells about the phone (OS "iOS", "Android" ..., version, model). */
public class DeviceInfoFactory {
	public static DeviceGenericInfo fromConfiguration(DeviceConfiguration configuration) {
		DeviceInfo d = configuration.getDeviceDetails();
		String os = d.getDeviceType().isIos() ? "iOS" : d.getDeviceType().getDisplayName();
		String name = configuration.getDeviceName() != null ? configuration.getDeviceName() : d.getName();
		return new DeviceGenericInfo(name, d.getSerialNumber(), d.getDeviceModel(), d.getManufacturer(), os,
				d.getOsVersion(), d.getCloudHost().isEmpty() ? d.getHost() : d.getCloudHost(), d.getProperty("screen.size"));
	}
}
