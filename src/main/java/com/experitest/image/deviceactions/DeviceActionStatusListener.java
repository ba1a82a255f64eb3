package com.experitest.image.deviceactions;

import com.experitest.image.deviceactions.actions.DeviceAction;

/** Told when a device action is queued, starts and ends. */
public interface DeviceActionStatusListener {
	void actionQueued(DeviceAction action);

	void doBeforeAction(DeviceAction action);

	void doAfterAction(DeviceAction action);
}
