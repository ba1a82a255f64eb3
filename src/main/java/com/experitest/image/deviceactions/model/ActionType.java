package com.experitest.image.deviceactions.model;

import com.experitest.image.deviceactions.actions.DeviceActionType;

/** The gesture kinds of {@link DeviceActionType} under their model names. */
public final class ActionType {
	public static final DeviceActionType PinchIn = DeviceActionType.PinchIn;
	public static final DeviceActionType PinchOut = DeviceActionType.PinchOut;
	public static final DeviceActionType KeyType = DeviceActionType.KeyType;

	private ActionType() {
	}
}
