package talberen.app.workspace;

import com.experitest.device.Device;
import com.experitest.device.display.DeviceDisplay;
import com.experitest.lcmt.Logs;
import com.experitest.utils.Progress;

import talberen.app.devicepanel.DevicePanel;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.devicereports.DeviceFunctionsPanel;
import talberen.app.devicereports.DeviceReportsProvider;
import talberen.app.report.ReportPanel;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;

public class DeviceWorkspace {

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

	public DeviceDisplay getDeviceDisplay(Device d) {
		DevicePanel c = DeviceTabsPanel.getInstance().getDevicePanelFromDevice(d);
		if (c == null)
			return null;
		return c.getDisplay();
	}

	public void focusDevice(Device d) {
		try {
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
		return c.getSkin().getOpenProgressMonitor();
	}
}
