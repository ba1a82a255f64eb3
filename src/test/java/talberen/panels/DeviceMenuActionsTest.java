package talberen.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DevicePlatform;
import com.experitest.device.tools.appium.server.AppiumServerManager;

import talberen.DeviceDriver;
import talberen.DialogDriver;
import talberen.ManualDriver;
import talberen.panels.devicecontrols.AppiumControl;
import talberen.panels.devicecontrols.DebugControl;

/**
 * The device operation tiles: recent apps, shake, reboot (after its question) and the debug / Appium server controls act on
 * the phone; a refresh clicked while one runs does not close the device again, and once the first is done a refresh runs;
 * the log view shows its window on the event thread.
 */
class DeviceMenuActionsTest {

	@TempDir
	static Path home;

	@AfterAll
	static void close() throws Exception {
		ManualDriver.close();
	}

	@Test
	void tilesActOnThePhone() throws Exception {
		AndroidDevice d = ManualDriver.openDevice(home);
		DialogDriver.onEdt(() -> {
			DeviceMenuActions.recentAppsListener(d).actionPerformed(null);
			DeviceMenuActions.deviceActionListener(d).actionPerformed(null);
		});
		ManualDriver.waitForLog("key RECENT_APPS");
		ManualDriver.waitForLog("shake");

		SwingUtilities.invokeLater(() -> DeviceMenuActions.rebootListener(d).actionPerformed(null));
		assertTrue(DeviceDriver.answer("Reboot Device", JOptionPane.YES_OPTION).contains("Are you sure"));
		ManualDriver.waitForLog(": reboot");

		DebugControl debug = DebugControl.newInstance(d);
		AppiumControl appium = AppiumControl.newInstance(d);
		click(debug);
		DialogDriver.waitUntil(() -> AppiumServerManager.getInstance().isDebugRunning(d), "debug server not started");
		click(appium);
		DialogDriver.waitUntil(() -> AppiumServerManager.getInstance().isAppiumRunning(d), "Appium server not started");
		assertFalse(AppiumServerManager.getInstance().isDebugRunning(d), "one server mode at a time");
		click(appium);
		DialogDriver.waitUntil(() -> !AppiumServerManager.getInstance().isAppiumRunning(d), "Appium server not stopped");
	}

	@Test
	void refreshWhileOneRunsDoesNotCloseTheDeviceAgain() throws Exception {
		CountDownLatch closing = new CountDownLatch(1);
		AtomicInteger closes = new AtomicInteger();
		AndroidDevice d = new AndroidDevice(new DeviceInfo("Slow", "REFRESH-1", DevicePlatform.ANDROID), null) {
			@Override
			public void close() {
				closes.incrementAndGet();
				try {
					closing.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}

			@Override
			public void reconnect() {
			}
		};
		ActionListener refresh = DeviceMenuActions.refreshListener(d);
		DialogDriver.onEdt(() -> refresh.actionPerformed(null));
		DialogDriver.waitUntil(() -> closes.get() == 1, "the refresh does not close the device");
		for (int click = 0; click < 10; click++) { // clicks while the first refresh still closes the device
			DialogDriver.onEdt(() -> refresh.actionPerformed(null));
			Thread.sleep(100);
		}
		assertEquals(1, closes.get(), "a refresh closed the device beside the running one");
		closing.countDown();
		DialogDriver.waitUntil(() -> ((RefreshListener) refresh).enabled, "the finished refresh does not enable the next");
		DialogDriver.onEdt(() -> refresh.actionPerformed(null));
		DialogDriver.waitUntil(() -> closes.get() == 2, "a refresh after the first does not close the device");
	}

	@Test
	void logViewIsShownOnTheEventThread() throws Exception {
		AndroidDevice d = ManualDriver.openDevice(home);
		try (DialogDriver.OffEventThread off = new DialogDriver.OffEventThread()) {
			DialogDriver.onEdt(() -> DeviceMenuActions.logViewListener(d).actionPerformed(null));
			JDialog log = DialogDriver.waitFor(d.getDeviceInfo().getName() + " Log");
			DialogDriver.onEdt(log::dispose);
			assertEquals("[]", off.seen(w -> w == log).toString());
		}
	}

	static void click(Component c) throws Exception {
		DialogDriver.onEdt(() -> {
			for (MouseListener l : c.getMouseListeners()) {
				l.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
			}
		});
	}
}
