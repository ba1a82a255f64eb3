package talberen.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;

import talberen.DialogDriver;
import talberen.DeviceDriver;

/** The device list's jobs on a selected device: copy its name, reboot it, get its log; its status follows the phone. */
class DevicesTableTest {

	@TempDir
	static Path home;
	AndroidDevice device;

	@BeforeEach
	void addDevice() throws Exception {
		// Added before each test and removed after it, so row() finds this device only.
		device = DeviceDriver.addAndSelect(home, "Listed");
	}

	@AfterEach
	void removeDevice() throws Exception {
		DeviceManager.getInstance().removeDevice(device);
		DialogDriver.closeDialogs();
	}

	/**
	 * The device's index in the manager's list, used as its table row. This works only while the
	 * table lists devices in the manager's order.
	 */
	int row() {
		return DeviceManager.getInstance().getDevices().indexOf(device);
	}

	@Test
	void copyPutsTheNameOnTheClipboard() throws Exception {
		// Run on the event thread; it copies the selected device's name.
		DialogDriver.onEdt(() -> new CopyToClipboardAction(DevicesTable.getInstance(), "Copy", "CopyDeviceAction").act(null));
		assertEquals("Listed", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	void rebootAsksAndRebootsThePhone() throws Exception {
		// Run in the background, because act blocks until the question is answered.
		Thread job = DialogDriver.inBackground(() -> new RebootDeviceAction(DevicesTable.getInstance(), "Reboot", "Reboot").act(null));
		assertTrue(DialogDriver.answer("Reboot device Listed", JOptionPane.YES_OPTION).contains("Listed"));
		// Waits at most 5 s, then checks the log either way.
		job.join(5000);
		assertTrue(device.getLog().contains(": reboot"), device.getLog());
		assertEquals(DeviceStatus.Ready, device.getStatus());
	}

	@Test
	void getLogSavesThePhoneLog() throws Exception {
		File target = home.resolve("phone.log").toFile();
		SwingUtilities.invokeLater(() -> new OpenDeviceAction(DevicesTable.getInstance(), "Get Log", "Get Log").act(null));
		JFileChooser chooser = DialogDriver.find(DialogDriver.waitFor("Save"), JFileChooser.class).get(0);
		// Selecting and approving happen on the event thread, as the chooser belongs to the open
		// dialog.
		DialogDriver.onEdt(() -> {
			chooser.setSelectedFile(target);
			chooser.approveSelection();
		});
		// Polled until the file has bytes, because the log is saved after the chooser closes.
		DialogDriver.waitUntil(() -> target.length() > 0, "log not saved");
		assertTrue(Files.readString(target.toPath()).contains("boot completed"));
	}

	@Test
	void statusFollowsThePhone() throws Exception {
		String screen = System.getProperty("talberen.sim.screen");
		// With the screen property cleared, the next rescan shows the phone as Offline in column
		// 3.
		System.clearProperty("talberen.sim.screen");
		DeviceManager.getInstance().rescan();
		assertEquals(DeviceStatus.Offline.getStatusName(), DevicesTable.getInstance().getModel().getValueAt(row(), 3));
		// Restored, so the next rescan sees the phone as Ready again.
		System.setProperty("talberen.sim.screen", screen);
		DeviceManager.getInstance().rescan();
		assertEquals(DeviceStatus.Ready.getStatusName(), DevicesTable.getInstance().getModel().getValueAt(row(), 3));
	}
}
