package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;

import talberen.DeviceDriver;
import talberen.DialogDriver;
import talberen.panels.GenericScreenFrame;

/** Record on the phone's screen window and stop: the steps are added and the analysing box closes by itself. */
class RecordActionTest {
	@TempDir
	static Path home;

	static Process trayHost;

	@BeforeAll
	static void startTray() throws Exception {
		trayHost = new ProcessBuilder("trayer").start(); // the desktop's tray, where recording blinks
		DialogDriver.waitUntil(SystemTray::isSupported, "no system tray");
	}

	@AfterAll
	static void stopTray() {
		trayHost.destroy();
	}

	@Test
	void stopAddsTheStepsAndClosesTheProgressBox() throws Exception {
		System.setProperty("talberen.home", home.toString()); // the settings the licence reads are the test's own
		// begun behind the licence gate (recording is licensed): what the licence server's grant installs
		Method install = LicenseInfo.class.getDeclaredMethod("install", Properties.class);
		install.setAccessible(true);
		install.invoke(LicenseInfo.getInstance(), new Properties());
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Recorded");
		GenericScreenFrame f = DeviceDriver.openScreen(d);
		CountDownLatch showAsked = new CountDownLatch(1);
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(new EventQueue() {
			@Override
			public void postEvent(AWTEvent e) { // the box's thread asks late to show it, as on a busy machine
				boolean late = "record progress".equals(Thread.currentThread().getName());
				if (late) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException x) {
						Thread.currentThread().interrupt();
					}
				}
				super.postEvent(e);
				if (late) {
					showAsked.countDown();
				}
			}
		});
		RecordAction record = RecordAction.getInstance();
		DialogDriver.onEdt(() -> {
			ScriptBuilder2.getInstance();
			record.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "record"));
		});
		DialogDriver.waitUntil(record::isRecording, "not recording");
		DialogDriver.onEdt(() -> {
			f.getPanel().dispatchEvent(new MouseEvent(f.getPanel(), MouseEvent.MOUSE_PRESSED, 0, 0, 5, 10, 1, false, MouseEvent.BUTTON1));
			f.getPanel().dispatchEvent(new MouseEvent(f.getPanel(), MouseEvent.MOUSE_RELEASED, 0, 0, 5, 10, 1, false, MouseEvent.BUTTON1));
			record.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "stop"));
		});
		DialogDriver.waitUntil(() -> !record.isRecording() && showAsked.getCount() == 0, "still recording");
		String title = Messages.getString("analyze.Record.Dialog.title");
		DialogDriver.onEdt(() -> { // after what the stop queued
			assertEquals("[10, 20, 1]", Arrays.toString(ScenarioManager.getInstance().getCurrentScenario().getCommands().get(1).getArgumentValues()));
			assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())),
					"the box " + title + " stays open");
		});
	}
}
