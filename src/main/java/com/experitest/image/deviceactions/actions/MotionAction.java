package com.experitest.image.deviceactions.actions;

import java.awt.Point;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.model.TouchAction;

/** A finger moving on the screen (part of a drag); it does not take the focus of the device window. */
public class MotionAction extends TouchAction {
	private final Point to;

	public MotionAction(Device device, Point from, Point to) {
		super(device, DeviceActionType.Motion, from);
		this.to = to;
	}

	@Override
	protected void execute() {
		phone().swipe(getPoint().x, getPoint().y, to.x, to.y, 100);
	}
}
