package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;
import com.experitest.image.agent.DeviceButton;
import com.experitest.image.deviceactions.model.AtomicAction;

/** A press, release or click of a device's hardware button. */
public class ButtonAction extends AtomicAction {
	private DeviceButton button;

	public ButtonAction(Device device, DeviceActionType type, DeviceButton button) {
		super(device, type);
		this.button = button;
	}

	public DeviceButton getButton() {
		return button;
	}

	public void setButton(DeviceButton button) {
		this.button = button;
	}

	@Override
	protected void execute() {
		if (getType() == DeviceActionType.ButtonDown) {
			return; // the phone acts on the release (or a click)
		}
		switch (button) {
		case Portrait:
		case Landscape:
			phone().setOrientation(button.name());
			break;
		default:
			int times = getType() == DeviceActionType.ButtonMultiClick ? 2 : 1;
			for (int i = 0; i < times; i++) {
				phone().sendKey(button.getAction().getCommandName().toUpperCase().replace(' ', '_'));
			}
		}
	}
}
