package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

/** Device action that plays an audio file on the device. */
public class PlayAudioAction extends DeviceAction implements com.experitest.image.deviceactions.model.SimpleAction {
	private final String file;

	public PlayAudioAction(Device device, String file) {
		super(device, DeviceActionType.PlayAudio);
		this.file = file;
	}

	@Override
	protected void execute() {
		shell("play-audio " + file);
	}
}
