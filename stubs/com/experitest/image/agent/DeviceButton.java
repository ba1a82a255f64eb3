/* Stand-in for the device agent's skin buttons: the hardware buttons drawn on a phone skin, and the other device keys
   a device button sends (one per DeviceAction, of the same name). */
package com.experitest.image.agent;

public enum DeviceButton {
	Home(DeviceAction.Home), Back(DeviceAction.Back), Menu(DeviceAction.Menu),
	Portrait(DeviceAction.Portrait), Landscape(DeviceAction.Landscape),
	Power(DeviceAction.Power), Lock(DeviceAction.Lock), Unlock(DeviceAction.Unlock), Search(DeviceAction.Search),
	VolumeUp(DeviceAction.VolumeUp), VolumeDown(DeviceAction.VolumeDown), ChangeOrientation(DeviceAction.ChangeOrientation),
	RecentApps(DeviceAction.RecentApps), CloseKeyboard(DeviceAction.CloseKeyboard), Paste(DeviceAction.Paste);

	private final DeviceAction action;

	DeviceButton(DeviceAction action) {
		this.action = action;
	}

	/** The key the phone gets when this skin button is pressed. */
	public DeviceAction getAction() {
		return action;
	}

	public String getTitleKey() {
		return action.getTitleKey();
	}
}
