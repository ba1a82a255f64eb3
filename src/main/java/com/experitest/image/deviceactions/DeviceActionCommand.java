package com.experitest.image.deviceactions;

import com.experitest.device.Device;
import com.experitest.image.ScreenProvider;
import com.experitest.image.agent.DeviceButton;
import com.experitest.image.deviceactions.actions.ButtonAction;
import com.experitest.image.deviceactions.actions.DeviceActionType;
import com.experitest.talberen.events.input.DeviceButtonEvent;

/**
 * A device-window button press or release, queued as a button action of the device button of the same name; the key
 * goes to the phone on release.
 */
public class DeviceActionCommand extends ButtonAction {
	private final ScreenProvider screenProvider;

	public DeviceActionCommand(Device device, DeviceButtonEvent event, ScreenProvider screenProvider) {
		super(device, event.isPress() ? DeviceActionType.ButtonDown : DeviceActionType.ButtonUp,
				DeviceButton.valueOf(event.getAction().name()));
		this.screenProvider = screenProvider;
	}

	public ScreenProvider getScreenProvider() {
		return screenProvider;
	}

	/** Queues the command. */
	public void perform() {
		DeviceActionManager.INSTANCE.addNewAction(this);
	}

	@Override
	protected void execute() {
		if (getButton() != DeviceButton.ChangeOrientation) {
			super.execute();
		} else if (getType() == DeviceActionType.ButtonUp) {
			phone().setOrientation("Portrait".equalsIgnoreCase(phone().getOrientation()) ? "Landscape" : "Portrait");
		}
	}
}
