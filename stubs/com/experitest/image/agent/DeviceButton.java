/* Stand-in for the device agent's skin buttons: the hardware buttons drawn on a phone skin. */
package com.experitest.image.agent;

public enum DeviceButton {
	Home(DeviceAction.Home), Back(DeviceAction.Back), Menu(DeviceAction.Menu),
	Portrait(DeviceAction.Portrait), Landscape(DeviceAction.Landscape);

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
