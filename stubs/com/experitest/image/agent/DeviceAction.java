/* Stand-in for the device agent's key set: the hardware keys and orientation actions a phone agent accepts
   (the agent's DeviceAction, also called DeviceKey/DeviceFeature/DeviceFunction/DeviceCommand by the studio). */
package com.experitest.image.agent;

import com.experitest.device.DevicePlatform;

public enum DeviceAction {
	Home("Home", "ico_home", null),
	Back("Back", "ico_back", new DevicePlatform[] { DevicePlatform.ANDROID }),
	Menu("Menu", "ico_menu", new DevicePlatform[] { DevicePlatform.ANDROID }),
	Power("Power", "ico_power", null),
	Lock("Lock", "ico_lock", null),
	Unlock("Unlock", "ico_unlock", null),
	Search("Search", "ico_search", new DevicePlatform[] { DevicePlatform.ANDROID }),
	VolumeUp("Volume Up", "ico_volume_up", null),
	VolumeDown("Volume Down", "ico_volume_down", null),
	Landscape("Landscape", "ico_mobile_rotate", null),
	Portrait("Portrait", "ico_mobile_rotate", null),
	ChangeOrientation("Change Orientation", "ico_mobile_rotate", null),
	RecentApps("Recent Apps", "ico_recentapps", null),
	CloseKeyboard("Close Keyboard", "ico_close_keyboard", null),
	Paste("Paste", "ico_paste", new DevicePlatform[] { DevicePlatform.ANDROID });

	private final String commandName;
	private final String icon;
	private final DevicePlatform[] supportedDeviceTypes;

	DeviceAction(String commandName, String icon, DevicePlatform[] supportedDeviceTypes) {
		this.commandName = commandName;
		this.icon = icon;
		this.supportedDeviceTypes = supportedDeviceTypes;
	}

	/** The name the agent's deviceAction command takes, e.g. "Volume Up". */
	public String getCommandName() {
		return commandName;
	}

	/** The key name a phone's sendKey takes: "VOLUME_UP". */
	public String getKey() {
		return commandName.toUpperCase().replace(' ', '_');
	}

	public String getTitleKey() {
		return "device.action." + name().toLowerCase();
	}

	public String getIcon() {
		return "/talberen/resources/" + icon;
	}

	/** Platforms that have this key, or null when every platform has it. */
	public DevicePlatform[] getSupportedDeviceTypes() {
		return supportedDeviceTypes;
	}

	/** The command names, for the deviceAction parameter of a test step. */
	public static String[] getValues() {
		DeviceAction[] all = values();
		String[] names = new String[all.length];
		for (int i = 0; i < all.length; i++) {
			names[i] = all[i].commandName;
		}
		return names;
	}

	/** Finds the action named by a test step ("Volume Up", "VolumeUp", "volume up"). */
	public static DeviceAction fromName(String name) {
		if (name != null) {
			String n = name.replace(" ", "");
			for (DeviceAction a : values()) {
				if (a.name().equalsIgnoreCase(n)) {
					return a;
				}
			}
		}
		throw new InternalException(null, "Unknown device action: " + name, InternalException.USER_INPUT_ERROR);
	}
}
