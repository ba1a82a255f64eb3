package com.experitest.image.deviceactions.actions;

/** Kinds of device actions (also the kinds of files some of them take). */
public enum DeviceActionType {
	ButtonDown, ButtonUp, ButtonClick, ButtonMultiClick,
	TouchDown, TouchMove, TouchUp, PinchIn, PinchOut, KeyType, Motion,
	InstallApplication, Uninstall, ClearAppData, LaunchApplication, LaunchUrl,
	Reboot, RecentApps, Shake, SimulateCapture, PlayAudio
}
