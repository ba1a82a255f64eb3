package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceStatus;
import com.experitest.device.OpenProgressListener;
import com.experitest.recorder.RecordAnalyzer;
import com.experitest.recorder.Recorder;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.model.SessionOriginator;
import com.experitest.utils.Messages;

import talberen.DeviceDriver;
import talberen.DialogDriver;
import talberen.panels.DevicesTable;
import talberen.panels.GenericScreenFrame;

/**
 * Open a device: without a licence it stops at the device licence; past it the screen window shows the phone at its
 * zoom rate, takes clicks, records clicks and swipes as steps, saves captured scenes in the working folder and closes the device.
 */
class OpenDeviceActionTest {

	@TempDir
	static Path home;

	@Test
	void openStopsAtTheDeviceLicence() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Locked");
		try {
			OpenDeviceAction.openDevices(Collections.singletonList(d));
			String message = DeviceDriver.answer(Messages.getString("open.Device.Dialog.title"), JOptionPane.OK_OPTION);
			// The message names the device and holds the Android device licence text.
			assertTrue(message.contains("Locked") && message.contains(Messages.getString("device.license.message", "Android")), message);
			// After the refused open the device goes back to Ready.
			DialogDriver.waitUntil(() -> d.getStatus() == DeviceStatus.Ready, "status " + d.getStatus());

			DialogDriver.onEdt(() -> {
				ShowDeviceConnectivityStatusAction.getInstance().setDeviceTable(DevicesTable.getInstance()); // as the list's popup does
				ShowDeviceConnectivityStatusAction.getInstance().act(null);
			});
			// The status window's title ends with the device name.
			JDialog status = DialogDriver.waitFor(" - Locked");
			JTable steps = DialogDriver.find(status, JTable.class).get(0);
			// Licence validation is the second open step and the first row shown; it failed.
			assertEquals("2. Validate License", steps.getValueAt(0, 0));
			assertEquals("Failure", String.valueOf(steps.getValueAt(0, 1)));
		} finally {
			DialogDriver.closeDialogs();
			DeviceManager.getInstance().removeDevice(d);
		}
	}

	@Test
	void deviceIsBusyAbleAgainAfterACancelledOpenIsClosed() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Cancelled");
		try {
			d.setOpenProgressListener(new OpenProgressListener(DevicePlatform.ANDROID, null) {
				@Override
				public boolean onProgress(String message) {
					return false; // the user cancelled the open
				}
			});
			// The open fails because the listener returned false.
			assertThrows(Exception.class, d::open);
			d.close(); // as DeviceOpenWorker does after a cancel
			assertTrue(d.isBusy(), "the device stays aborted after the cancelled open was closed");
		} finally {
			DialogDriver.closeDialogs();
			DeviceManager.getInstance().removeDevice(d);
		}
	}

	@Test
	void screenWindowShowsThePhonePastTheLicence() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Shown");
		try {
			GenericScreenFrame f = DeviceDriver.openScreen(d);
			assertEquals(36, f.getPanel().getScreenImage().getWidth());
			assertEquals(Double.parseDouble(d.getDeviceProperty("screen.size")), f.getPanel().getRate()); // the phone's zoom rate, as the window reads it
			// A press and release at the same panel point is a click; panel point 5,10 reaches the
			// phone as 10,20.
			DialogDriver.onEdt(() -> drag(f, 5, 10, 5, 10));
			DialogDriver.waitUntil(() -> d.getPhone().getLog().contains("click 10,20"), "no click on the phone");
			// Closing the window closes the device: it goes back to Ready and has no screen frame.
			DialogDriver.onEdt(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
			DialogDriver.waitUntil(() -> d.getStatus() == DeviceStatus.Ready && d.getScreenFrame() == null, "device not closed");
		} finally {
			DialogDriver.closeDialogs();
			DeviceManager.getInstance().removeDevice(d);
		}
	}

	@Test
	void recordedClickAndSwipeBecomeSteps() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Recorded");
		try {
			GenericScreenFrame f = DeviceDriver.openScreen(d);
			// The originator is taken before the events so the analyzer attributes them to this
			// session.
			SessionOriginator originator = Recorder.getInstance().getOriginator(); // as RecordAction starts and stops
			DialogDriver.onEdt(() -> {
				drag(f, 5, 10, 5, 10);
				// Press and release at different points make a swipe.
				drag(f, 2, 2, 15, 28);
			});
			List<Command> steps = new RecordAnalyzer(Recorder.getInstance().getEvents(), originator,
					Recorder.getInstance().getSession().getBounds()).toCommands();
			// Three steps: set device, the click, then the swipe as dragCoordinates.
			assertEquals(3, steps.size(), steps.toString());
			assertTrue(steps.get(0).isSetDevice());
			assertEquals("[10, 20, 1]", Arrays.toString(steps.get(1).getArgumentValues()));
			assertEquals("dragCoordinates", steps.get(2).getMethod());
		} finally {
			DialogDriver.closeDialogs();
			DeviceManager.getInstance().removeDevice(d);
		}
	}

	@Test
	void captureSceneSavesItsStepInTheWorkingFolder() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Captured");
		try {
			GenericScreenFrame f = DeviceDriver.openScreen(d);
			JButton capture = DialogDriver.find(f.getContentPane(), JButton.class).stream()
					.filter(b -> "Capture Scene".equals(b.getToolTipText())).findFirst().get();
			// invokeLater, so this thread is not held while the modal file chooser is open.
			SwingUtilities.invokeLater(capture::doClick);
			JFileChooser save = DialogDriver.find(DialogDriver.waitFor("Save Screen Capture File"), JFileChooser.class).get(0);
			DialogDriver.onEdt(save::cancelSelection);
			// Cancelling the save still leaves exactly one step_ file in the reports folder.
			File[] steps = home.resolve("reports").toFile().listFiles((dir, n) -> n.startsWith("step_"));
			assertTrue(steps != null && steps.length == 1, Arrays.toString(steps));
		} finally {
			DialogDriver.closeDialogs();
			DeviceManager.getInstance().removeDevice(d);
		}
	}

	/** A press at one point of the screen window's panel and a release at another. */
	static void drag(GenericScreenFrame f, int x1, int y1, int x2, int y2) {
		// Events go straight to the panel, with button 1 and a click count of 1.
		f.getPanel().dispatchEvent(new MouseEvent(f.getPanel(), MouseEvent.MOUSE_PRESSED, 0, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
		f.getPanel().dispatchEvent(new MouseEvent(f.getPanel(), MouseEvent.MOUSE_RELEASED, 0, 0, x2, y2, 1, false, MouseEvent.BUTTON1));
	}
}
