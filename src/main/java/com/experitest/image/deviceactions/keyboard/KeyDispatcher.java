package com.experitest.image.deviceactions.keyboard;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.model.KeyboardAction;

/** While enabled, sends the characters typed on the computer keyboard to the device. */
public class KeyDispatcher implements KeyEventDispatcher {
	private final Device device;
	private volatile boolean enabled;

	public KeyDispatcher(Device device) {
		this.device = device;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (!enabled || e.getID() != KeyEvent.KEY_TYPED || e.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
			return false;
		}
		DeviceActionManager.INSTANCE.addNewAction(new KeyboardAction(device, e.getKeyChar()));
		return true;
	}
}
