package com.experitest.talberen.events.input;

import java.awt.event.MouseEvent;

import com.experitest.image.agent.DeviceAction;

/** A press or release of a device-window button that stands for a device key. */
public class DeviceButtonEvent {
	private final boolean press;
	private final DeviceAction action;

	public DeviceButtonEvent(MouseEvent event, DeviceAction action) {
		this.press = event.getID() == MouseEvent.MOUSE_PRESSED;
		this.action = action;
	}

	public boolean isPress() {
		return press;
	}

	public DeviceAction getAction() {
		return action;
	}
}
