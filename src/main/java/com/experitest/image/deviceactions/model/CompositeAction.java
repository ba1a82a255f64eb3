package com.experitest.image.deviceactions.model;

import java.util.ArrayList;
import java.util.List;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.actions.DeviceActionType;

/** Several atomic steps run as one action. */
public class CompositeAction extends DeviceAction {
	private final List<AtomicAction> steps = new ArrayList<AtomicAction>();

	public CompositeAction(Device device, DeviceActionType type, List<? extends AtomicAction> steps) {
		super(device, type);
		for (AtomicAction a : steps) {
			if (!this.steps.isEmpty()) {
				a.joinGesture(this.steps.get(0));
			}
			this.steps.add(a);
		}
	}

	public List<AtomicAction> getAtomicActionList() {
		return steps;
	}

	@Override
	protected void execute() throws Exception {
		for (AtomicAction a : steps) {
			if (!a.internalExecute()) {
				throw a.getException();
			}
		}
	}
}
