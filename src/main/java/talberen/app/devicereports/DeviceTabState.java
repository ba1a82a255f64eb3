package talberen.app.devicereports;

import talberen.DeviceMonitorPanel;
import talberen.NetworkMonitorPanel;
import talberen.eventlog2.EventLogPanel;

/**
 * Helper class to hold the relevant data of tbas:
 * characteristics and state.
 *
 */
class DeviceTabState{
	
	/**
	 * The serial number of the device associate with this tab state.
	 */
	public String serialNumber = null;
	
	/**
	 * The log panel for the device. 
	 */
	public EventLogPanel logPanel = null;
	
	/**
	 * The monitor panel for the device.
	 */
	public DeviceMonitorPanel monitorsPanel = null;
	
	/**
	 * The network panel for the device.
	 */
	public NetworkMonitorPanel networkPanel = null;
	
	/**
	 * The currently selected tab.
	 */
	public TabType selectedTab = TabType.Report;
}
