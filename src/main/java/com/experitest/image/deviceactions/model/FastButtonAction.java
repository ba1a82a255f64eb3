package com.experitest.image.deviceactions.model;

import java.util.Arrays;

import com.experitest.device.Device;
import com.experitest.image.agent.DeviceButton;
import com.experitest.image.deviceactions.actions.ButtonAction;
import com.experitest.image.deviceactions.actions.DeviceActionType;

/** A quick button click: a press and a release as one action. */
public class FastButtonAction extends CompositeAction {
	public FastButtonAction(Device device, DeviceButton button) {
		super(device, DeviceActionType.ButtonClick, Arrays.asList(new ButtonAction(device, DeviceActionType.ButtonDown, button),
				new ButtonAction(device, DeviceActionType.ButtonUp, button)));
	}
}
