package com.experitest.image.deviceactions.model;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.DeviceActionType;

/** One typed character. */
public class KeyAction extends AtomicAction {
	private final char ch;

	public KeyAction(Device device, char ch) {
		super(device, DeviceActionType.KeyType);
		this.ch = ch;
	}

	public char getChar() {
		return ch;
	}

	@Override
	protected void execute() {
		phone().type(String.valueOf(ch));
	}
}
