package com.experitest.image.deviceactions.model;

import java.awt.Point;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.DeviceActionType;

/** A finger on the screen at a point. */
public abstract class TouchAction extends AtomicAction {
	private final Point point;

	protected TouchAction(Device device, DeviceActionType type, Point point) {
		super(device, type);
		this.point = point;
	}

	public Point getPoint() {
		return point;
	}
}
