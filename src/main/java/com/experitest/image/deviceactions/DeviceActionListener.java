package com.experitest.image.deviceactions;

/** A listener of the device-action queue. */
public interface DeviceActionListener extends DeviceActionStatusListener {
}
