package com.experitest.image.deviceactions.model;

import java.awt.Point;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.DeviceActionType;

/** A click (TouchUp), or a pinch, made with the mouse on the device window. */
public class MouseAction extends TouchAction {
	public MouseAction(Device device, DeviceActionType type, Point point) {
		super(device, type, point);
	}

	@Override
	protected void execute() {
		Point p = getPoint();
		switch (getType()) {
		case TouchUp:
			phone().click(p.x, p.y);
			break;
		case PinchIn:
			phone().swipe(p.x - 100, p.y, p.x - 10, p.y, 300);
			break;
		case PinchOut:
			phone().swipe(p.x - 10, p.y, p.x - 100, p.y, 300);
			break;
		default:
			break; // touch down and move are sent with the step that ends them
		}
	}
}
