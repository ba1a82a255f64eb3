package talberen.app.devicereports;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.MouseEvent;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.monitor.MonitorManager;
import com.experitest.talberen.GraphManager;
import com.experitest.talberen.GraphType;

import talberen.DialogDriver;
import talberen.ManualDriver;

/**
 * The workspace's CPU/Memory tab shows the samples of the device in the tab, which the phone's log does not show;
 * sampling stops when the device leaves.
 */
class MonitorsTabTest {

	@TempDir
	static Path home;

	@Test
	void monitorsSampleTheShownDevice() throws Exception {
		// Manual mode is set before the device opens, so its sampling starts as it does under the
		// manual start.
		MonitorManager.getInstance().setManualMode(true); // as the start does for -manual
		AndroidDevice d = ManualDriver.openDevice(home);
		DeviceReportsPanel reports = DialogDriver.find(ManualDriver.window(), DeviceReportsPanel.class).get(0);
		// A single left click at (2, 2) on the monitors tab opens it.
		DialogDriver.onEdt(() -> reports.monitorsTab.dispatchEvent(
				new MouseEvent(reports.monitorsTab, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
		for (GraphType type : new GraphType[] { GraphType.cpu, GraphType.mem }) {
			DialogDriver.waitUntil(() -> GraphManager.getInstance().getGraph(d.getDeviceInfo().getSerialNumber(), type)
					.getCsvData().lines().count() > 1, "no " + type + " sample exported");
		}
		// The sampling must not show in the phone's log as top commands.
		assertFalse(d.getLog().contains("top"), "the monitors' sampling shows in the phone's log:\n" + d.getLog());
		ManualDriver.close();
		// Closing the workspace must stop the device's session, which ends its sampling.
		assertFalse(d.getSession().isStarted(), "the device left the workspace but is still sampled");
	}
}
