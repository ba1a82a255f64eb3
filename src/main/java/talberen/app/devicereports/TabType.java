/*
 * Tabs of the device reports panel; DeviceTabState.selectedTab holds one per device.
 */
package talberen.app.devicereports;

public enum TabType {
	Report, Log, Monitors, Networks
}
