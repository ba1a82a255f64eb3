package talberen.manual.report;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Path;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.image.report.live.ReportManager;

import talberen.DialogDriver;
import talberen.ManualDriver;
import talberen.panels.DeviceMenuActions;

/** The manual report: the live report panel's switch reports the device actions; the report window reports them while it is open. */
class ReportDialogTest {

	@TempDir
	static Path home;

	@AfterAll
	static void close() throws Exception {
		// Reporting is stopped before the device closes, even when a test ends with it still on.
		ReportManager.getInstance().stopReporting();
		ManualDriver.close();
	}

	@Test
	void deviceActionsAreReported() throws Exception {
		AndroidDevice d = ManualDriver.openDevice(home);
		ReportManager reports = ReportManager.getInstance();
		Component reportSwitch = ManualDriver.window().getDeviceReportsComponent().getReportSwitchButton();
		// The first click starts the report; the second one below stops it.
		click(reportSwitch);
		assertTrue(reports.isReporting(), "the switch starts the report");
		DialogDriver.onEdt(() -> DeviceMenuActions.deviceActionListener(d).actionPerformed(null));
		// Polled, because the shake reaches the report view after the action returns.
		DialogDriver.waitUntil(() -> reports.getReportView().getLines().toString().contains("Shake - Passed"), "shake not reported");
		click(reportSwitch);
		assertFalse(reports.isReporting(), "the switch stops the report");

		// A one-slot array, so the event-thread lambda can hand the dialog back.
		ReportDialog[] window = new ReportDialog[1];
		DialogDriver.onEdt(() -> {
			window[0] = new ReportDialog(new JFrame());
			window[0].setVisible(true);
		});
		// The switch was just turned off, so reporting here comes from opening the window alone.
		assertTrue(reports.isReporting() && window[0].isAncestorOf(reports.getReportView().getPanel()));
		DialogDriver.onEdt(() -> DeviceMenuActions.recentAppsListener(d).actionPerformed(null));
		DialogDriver.waitUntil(() -> reports.getReportView().getLines().toString().contains("RecentApps - Passed"), "recent apps not reported");
		DialogDriver.onEdt(window[0]::dispose);
	}

	/** Clicks the switch's slider as the mouse does. */
	static void click(Component reportSwitch) throws Exception {
		DialogDriver.onEdt(() -> {
			for (Component c : ((Container) reportSwitch).getComponents()) {
				for (MouseListener l : c.getMouseListeners()) {
					// The handler is matched by its simple class name, and only it is called, on
					// the first child that has it.
					if (l.getClass().getSimpleName().equals("SlidingSwitchClickHandler")) {
						l.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
						return;
					}
				}
			}
			// Reached only when no child carries that handler.
			throw new AssertionError("no slider");
		});
	}
}
