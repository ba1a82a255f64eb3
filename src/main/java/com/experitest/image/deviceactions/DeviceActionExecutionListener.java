package com.experitest.image.deviceactions;

/** A listener that follows the execution of device actions (a device window's status line). */
public interface DeviceActionExecutionListener extends DeviceActionListener {
}
