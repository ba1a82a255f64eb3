package com.experitest.image.deviceactions;

import com.experitest.device.Device;
import com.experitest.image.ScreenProvider;
import com.experitest.image.agent.DeviceAction;
import com.experitest.image.deviceactions.actions.DeviceActionType;
import com.experitest.talberen.events.input.DeviceButtonEvent;

/** A device-window button press or release, queued as a device action; the key goes to the phone on release. */
public class DeviceActionCommand extends com.experitest.image.deviceactions.actions.DeviceAction {
	private final DeviceButtonEvent event;
	private final ScreenProvider screenProvider;

	public DeviceActionCommand(Device device, DeviceButtonEvent event, ScreenProvider screenProvider) {
		super(device, event.isPress() ? DeviceActionType.ButtonDown : DeviceActionType.ButtonUp);
		this.event = event;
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
		if (event.isPress()) {
			return;
		}
		DeviceAction a = event.getAction();
		switch (a) {
		case Portrait:
		case Landscape:
			phone().setOrientation(a.name());
			break;
		case ChangeOrientation:
			phone().setOrientation("Portrait".equalsIgnoreCase(phone().getOrientation()) ? "Landscape" : "Portrait");
			break;
		default:
			phone().sendKey(a.getCommandName().toUpperCase().replace(' ', '_'));
		}
	}
}
