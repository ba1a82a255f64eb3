package com.experitest.talberen.command;

public enum ParameterType {
	zone, zone_no_ocr, element, websearch, hybridMethod, lang, nativeSearch, nativevalue, direction, direction_no_inside,
	dump_type, resetBridgeOs, property_set, property_get, device_property, configuration_property, property_monitor,
	integer, string, application, activitys, packages, install, uninstall, appClose, clearData, launch, bool, password,
	device_action, profiles, layout, auth_reply, context;
}
