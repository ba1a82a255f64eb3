package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

/** Device action that opens a URL in the device browser. */
public class LaunchUrlAction extends DeviceAction implements com.experitest.image.deviceactions.model.SimpleAction {
	private final String url;

	public LaunchUrlAction(Device device, String url) {
		super(device, DeviceActionType.LaunchUrl);
		this.url = url;
	}

	@Override
	protected void execute() {
		// The URL goes inside single quotes for the device shell. Each quote becomes '\'' (close,
		// literal quote, reopen), so a'b is sent as 'a'\''b'.
		shell("am start -a android.intent.action.VIEW -d '" + url.replace("'", "'\\''") + "'");
	}
}
