package com.experitest.talberen.input.actions;

import com.experitest.device.Device;
import com.experitest.image.agent.DeviceButton;
import com.experitest.image.deviceactions.actions.ButtonAction;
import com.experitest.image.deviceactions.actions.DeviceActionType;

import java.awt.event.MouseEvent;

/** A mouse event on a skin button: pressed, released or a click of that device button. */
public class ButtonMouseAction {
	private final MouseEvent event;
	private final DeviceButton button;

	public ButtonMouseAction(MouseEvent event, DeviceButton button) {
		this.event = event;
		this.button = button;
	}

	public DeviceButton getButton() {
		return button;
	}

	/** The device action this mouse event stands for on the given device. */
	public ButtonAction toAction(Device device) {
		DeviceActionType type;
		switch (event.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				type = DeviceActionType.ButtonDown;
				break;
			case MouseEvent.MOUSE_RELEASED:
				type = DeviceActionType.ButtonUp;
				break;
			case MouseEvent.MOUSE_CLICKED:
				// A click with a count above one is a multi-click; a single click is ButtonClick.
				type = event.getClickCount() > 1 ? DeviceActionType.ButtonMultiClick : DeviceActionType.ButtonClick;
				break;
			// Any other event ID is sent as ButtonUp, never as a press or click.
			default:
				type = DeviceActionType.ButtonUp;
		}
		return new ButtonAction(device, type, button);
	}
}
