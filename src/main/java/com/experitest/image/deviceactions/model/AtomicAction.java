package com.experitest.image.deviceactions.model;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.DeviceActionType;

/** One indivisible step sent to the device (a touch, a key, a button). */
public abstract class AtomicAction extends GestureAction {
	protected AtomicAction(Device device, DeviceActionType type) {
		super(device, type);
	}
}
