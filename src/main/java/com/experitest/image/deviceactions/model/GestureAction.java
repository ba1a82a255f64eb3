package com.experitest.image.deviceactions.model;

import java.util.ArrayList;
import java.util.List;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.actions.DeviceActionType;

/** A step of a gesture: gestures are lists of steps that share one list. */
public abstract class GestureAction extends DeviceAction {
	private List<GestureAction> gesture;

	protected GestureAction(Device device, DeviceActionType type) {
		super(device, type);
		gesture = new ArrayList<GestureAction>();
		gesture.add(this);
	}

	/** Makes this step the next one of the gesture that <code>first</code> starts. */
	public void joinGesture(GestureAction first) {
		gesture = first.gesture;
		gesture.add(this);
	}

	public boolean isFirstInGesture() {
		return gesture.get(0) == this;
	}

	/** The steps of the gesture this step belongs to. */
	public List<GestureAction> getContanningActionList() {
		return gesture;
	}
}
