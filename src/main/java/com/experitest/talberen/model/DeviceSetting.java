package com.experitest.talberen.model;

/** Studio settings with their keys and default values, stored through {@link AppContext}. */
public enum DeviceSetting {
	ENABLE_ANDROID_REMOTE_DEBUG("android.remote.debug", null),
	ADVANCED_DEVICE_TABLE_VIEW_MODE("devices.table.advanced", "false"),
	SELECT_DEVICE_CHECKBOX("execution.select.device", "false"),
	OPEN_DEVICE_ON_RESERVE("reserve.open.device", "true"),
	MONITORING_DISABLE("monitoring.disable", null),
	KEEP_RESERVE_DIALOG_OPEN("reserve.keep.dialog.open", "false"),
	DEVICE_LOCATION("device.location", null),
	SUSPEND_FLOATING_DIALOG("floating.dialog.suspend", "false"),
	MAX_EVENT_LOG_SIZE("event.log.max.size", "1000"),
	MANUAL_ALLOW_LOCAL_DEVICES("manual.allow.local.devices", "true"),
	MAC_DISTURBANCE_PERIOD("mac.disturbance.period", "60000"),
	LICENSE_EXPIRATION_WARNING_PERIOD_DAYS("license.expiration.warning.days", "14");

	private final String key;
	private final String defaultValue;

	DeviceSetting(String key, String defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public String getKey() {
		return key;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String toString() {
		return key;
	}
}
