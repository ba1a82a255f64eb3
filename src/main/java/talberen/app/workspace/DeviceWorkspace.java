/*
 * Holds the parts of the device workspace UI and the list of open devices: the tabs panel, reports
 * provider and widget, menu button and function panel. It answers per-device lookups through the
 * DeviceTabsPanel singleton. Several accessors are aliases: four return the DeviceController
 * singleton, two return the function panel, and two setters assign it. The selection and progress
 * getters forward to other methods here, and getWindow returns the application frame.
 */
package talberen.app.workspace;

import com.experitest.device.Device;
import com.experitest.device.display.DeviceDisplay;
import com.experitest.device.keys.DeviceKeyInfo;
import com.experitest.lcmt.Logs;
import com.experitest.utils.Progress;

import talberen.app.controller.ApplicationController;
import talberen.app.devicecontrol.DeviceController;
import talberen.app.devicepanel.DevicePanel;
import talberen.app.mainwindow.MainWindow;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.devicereports.DeviceFunctionsPanel;
import talberen.app.devicereports.DeviceReportsProvider;
import talberen.app.report.ReportPanel;

import java.util.LinkedList;
import java.util.List;

import java.awt.Window;

import javax.swing.JButton;

public class DeviceWorkspace {

	/**
	 * Returned directly by getDevices, so callers that change that list change the workspace's
	 * own.
	 */
	private final List<Device> devices = new LinkedList();
	private DeviceTabsPanel tabbedPane;
	private DeviceReportsProvider view;
	private ReportPanel reportsWidget;
	private JButton menuButton;
	private DeviceFunctionsPanel westContainer;

	public DeviceTabsPanel getTabbedPane() {
		return tabbedPane;
	}

	public void setTabbedPane(DeviceTabsPanel tabbedPane) {
		this.tabbedPane = tabbedPane;
	}

	public DeviceReportsProvider getView() {
		return view;
	}

	public void setView(DeviceReportsProvider view) {
		this.view = view;
	}

	public ReportPanel getReportsWidget() {
		return reportsWidget;
	}

	public void setReportsWidget(ReportPanel devicesReportMgr) {
		this.reportsWidget = devicesReportMgr;
	}

	public void setMenuButton(JButton menuButton) {
		this.menuButton = menuButton;
	}

	public DeviceFunctionsPanel getWestContainer() {
		return westContainer;
	}

	public void setWestContainer(DeviceFunctionsPanel westContainer) {
		this.westContainer = westContainer;
	}

	public java.util.List<Device> getDevices() {
		return devices;
	}

	/** The cloud devices held in the workspace (released on exit). */
	public java.util.List<Device> getReservedDevices() {
		// Builds a fresh list on each call, keeping the devices' order and holding only those
		// whose info reports remote.
		List<Device> reserved = new LinkedList<Device>();
		for (Device d : devices) {
			if (d.getDeviceInfo().isRemote()) {
				reserved.add(d);
			}
		}
		return reserved;
	}

	public DeviceDisplay getDeviceDisplay(Device d) {
		// Null when the device has no panel in the tabs panel.
		DevicePanel c = DeviceTabsPanel.getInstance().getDevicePanelFromDevice(d);
		if (c == null)
			return null;
		return c.getDisplay();
	}

	public void focusDevice(Device d) {
		try {
			// Uses the tabbedPane field, so setTabbedPane must have run first. A null field or a
			// device with no tab ends in an exception that is logged here rather than thrown, and
			// the tab is then not selected.
			this.getTabbedPane().getTabByDevice(d).getContainer()
					.requestFocusInWindow();
			DeviceTabsPanel.getInstance().selectTab(d);
		} catch (Exception e) {
			Logs.log.error("Can't gain focus for device: " + d, e);
		}
	}

	public Progress getProgressMonitor(Device device) {
		DevicePanel c = DeviceTabsPanel.getInstance().getDevicePanelFromDevice(device);
		if (c == null)
			return null;
		// Null when the device has no panel; otherwise the open-progress monitor of the panel's
		// skin.
		return c.getSkin().getOpenProgressMonitor();
	}

	/** The tabs of the opened devices (the device controller keeps them). */
	public DeviceController getDeviceTabs() {
		return DeviceController.getInstance();
	}

	public DeviceController getTabsManager() {
		return DeviceController.getInstance();
	}

	public DeviceController getTabsManagerController() {
		return DeviceController.getInstance();
	}

	public DeviceController getMainPanel() {
		return DeviceController.getInstance();
	}

	public MainWindow getMainWindow() {
		return ApplicationController.getInstance().getFrame();
	}

	public Window getWindow() {
		return getMainWindow();
	}

	public DeviceFunctionsPanel getLeftPanel() {
		return westContainer;
	}

	public DeviceFunctionsPanel getDeviceFunctionsPanel() {
		return westContainer;
	}

	public void registerDeviceFunctionsPanel(DeviceFunctionsPanel panel) {
		this.westContainer = panel;
	}

	public void register(ReportPanel reportsWidget) {
		this.reportsWidget = reportsWidget;
	}

	public Progress getDeviceProgress(Device device) {
		return getProgressMonitor(device);
	}

	public void selectDevice(Device device) {
		focusDevice(device);
	}

	/** What the hardware-key tiles of a device need: the device and its screen. */
	public DeviceKeyInfo getDeviceKeyInfo(Device device) {
		// A new key info object is built on each call.
		return new DeviceKeyInfo(device);
	}
}
