package com.experitest.image.deviceactions.model;

import java.awt.Point;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.DeviceActionType;
import com.experitest.image.deviceactions.commands.ScreenGraphicsCommand;

/** A two-finger gesture (pinch) drawn on the window as a double arrow around its centre. */
public class ScreenGraphicsAction extends MouseAction implements ScreenGraphicsCommand {
	private final int radius;
	private final boolean vertical;

	public ScreenGraphicsAction(Device device, DeviceActionType type, Point center, int radius, boolean vertical) {
		super(device, type, center);
		this.radius = radius;
		this.vertical = vertical;
	}

	@Override
	public Object[] calculateScreenGraphics(double scale) {
		return new Object[] { (int) Math.round(radius * scale), vertical };
	}
}
