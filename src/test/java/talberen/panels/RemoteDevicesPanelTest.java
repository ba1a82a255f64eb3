package talberen.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.cloudserver.api.CleanupPeriodOverlappingException;
import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceStatus;
import com.experitest.device.OpenProgressListener;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.image.agent.remote.Device;
import com.experitest.utils.Messages;

import talberen.DialogDriver;
import talberen.tablemodel.CloudDeviceDialogs;

/** Browsing the cloud's devices (simple and advanced view, notes), reserving one and releasing it with or without cleanup. */
class RemoteDevicesPanelTest {
	/**
	 * Per-class temp directory, shared by the test methods and used as the studio's home.
	 */
	@TempDir
	static Path home;

	/**
	 * Maps a device id to its row in the table's view order, which sorting or filtering may
	 * change. Returns -1 both when the id is not in the list and when the view filters the row
	 * out; the simple-view check relies on the second case.
	 */
	static int row(RemoteDevicesPanel panel, String id) {
		for (int i = 0; i < panel.remoteDevices.size(); i++) {
			if (panel.remoteDevices.get(i).getDeviceId().equals(id)) {
				return panel.deviceTable.convertRowIndexToView(i);
			}
		}
		return -1;
	}

	/** A task ended before its box's queued show (SwingWorker hands done()s on in a batch) leaves no box open. */
	@Test
	void aProgressBoxEndedBeforeItIsShownStaysClosed() throws Exception {
		DialogDriver.openStudio(home);
		talberen.ProgressDialog2 box = new talberen.ProgressDialog2(talberen.app.controller.ApplicationController.getInstance().getFrame(), true, false);
		// Start and end run in one EDT task, so the end always comes before any show that start
		// queued.
		DialogDriver.onEdt(() -> {
			RemoteDevicesPanel.startProgressBar(box);
			RemoteDevicesPanel.endProgressBar(box);
		});
		// Gives the queued show time to run. The empty EDT task then flushes everything queued
		// before it, so the assertion sees the state after the show.
		Thread.sleep(500);
		DialogDriver.onEdt(() -> { });
		try {
			assertFalse(box.isShowing());
		} finally {
			DialogDriver.onEdt(box::dispose);
		}
	}

	@Test
	void browseReserveAndRelease() throws Exception {
		System.setProperty("talberen.home", home.toString());
		DialogDriver.loginToCloud(8093, "alice", "alice123");
		try {
			AtomicReference<RemoteDevicesPanel> ref = new AtomicReference<>();
			DialogDriver.onEdt(() -> {
				ref.set(new RemoteDevicesPanel(new JDialog(), new CloudServerFacadeImpl()));
				ref.get().setDeviceTableModel(false);
				ref.get().refreshBtnActionPerformed();
			});
			RemoteDevicesPanel panel = ref.get();
			// The refresh finishes in the background, so the test polls until the list holds all
			// three cloud devices.
			DialogDriver.waitUntil(() -> panel.remoteDevices != null && panel.remoteDevices.size() == 3, "device list");
			DialogDriver.closeDialogs();
			// the simple view hides the emulator bob holds; the advanced view shows every device
			DialogDriver.waitUntil(() -> panel.deviceTable.getRowCount() == 2, "simple view rows");
			assertEquals(-1, row(panel, "emulator-5554"));
			// Switches to the advanced model. Column 7 there is the owner's project, so bob's
			// emulator shows as Default.
			DialogDriver.onEdt(() -> panel.setDeviceTableModel(true));
			assertEquals(3, panel.deviceTable.getRowCount());
			assertEquals("Owner", panel.deviceTable.getColumnName(7));
			assertEquals("Default", panel.deviceTable.getValueAt(row(panel, "emulator-5554"), 7), "bob holds it for project Default");
			assertTrue(DialogDriver.find(panel, JLabel.class).stream().anyMatch(l -> String.valueOf(l.getText()).contains(" alice ")));

			DialogDriver.onEdt(() -> {
				panel.deviceTable.setRowSelectionInterval(row(panel, "R58M123456"), row(panel, "R58M123456"));
				// Copies the notes of the selected row to the system clipboard, so the selection
				// must be set first; the clipboard is checked after this task returns.
				panel.copyNotes(null);
				// The task runs asynchronously, so the reservation dialog is awaited rather than
				// expected at once.
				new ReserveDeviceTask(panel).execute();
			});
			assertEquals("Cracked back glass; charger on port 3",
					Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
			JDialog reserve = DialogDriver.waitFor(Messages.getString("deviceReservation.Dialog.title"));
			String reserveText = Messages.getString("deviceReservation.ReserveButton.text");
			// the Open Device box unticked: the device (kept from an earlier session here) joins but is not opened
			AndroidDevice kept = new AndroidDevice(new DeviceInfo("Galaxy S10", "R58M123456", DevicePlatform.ANDROID), null);
			DeviceManager.getInstance().addDevice(kept);
			AtomicBoolean opened = new AtomicBoolean();
			kept.setOpenProgressListener(new OpenProgressListener(DevicePlatform.ANDROID, null) {
				@Override
				public boolean onProgress(String message) {
					opened.set(true);
					return true;
				}
			});
			DialogDriver.onEdt(() -> {
				// The first check box is the Open Device box. It is unticked before Reserve is
				// clicked.
				DialogDriver.find(reserve.getContentPane(), JCheckBox.class).get(0).doClick();
				DialogDriver.find(reserve.getContentPane(), JButton.class).stream()
						.filter(b -> reserveText.equals(b.getText())).findFirst().get().doClick();
			});
			DialogDriver.waitUntil(() -> AccessControl.CACHE.getCloudServerRemoteDevice("R58M123456").isReservedForCurrentUser(),
					"reserved for alice");
			// Joining the studio's devices is also asynchronous, so it is awaited separately from
			// the reservation.
			DialogDriver.waitUntil(kept::isConnected, "the reserved device joins the studio's devices");

			DialogDriver.onEdt(() -> {
				// Refreshes so the panel's list reflects the new reservation before the release
				// reads the selected row.
				panel.refreshBtnActionPerformed();
			});
			DialogDriver.waitUntil(() -> panel.remoteDevices != null && panel.remoteDevices.size() == 3, "device list");
			// Marks the device as open, so the release has an open device to close.
			kept.setStatus(DeviceStatus.Open); // the user opens it
			DialogDriver.onEdt(() -> {
				panel.deviceTable.setRowSelectionInterval(row(panel, "R58M123456"), row(panel, "R58M123456"));
				new ReleaseDeviceAction2(panel).execute();
			});
			DialogDriver.waitUntil(() -> !AccessControl.CACHE.getCloudServerRemoteDevice("R58M123456").isReservedForCurrentUser(),
					"released");
			// the list's release closes the open device and removes it from the studio before the cloud frees it
			assertNull(DeviceManager.getInstance().getDevice("R58M123456"));
			assertNotEquals(DeviceStatus.Open, kept.getStatus());
			assertFalse(opened.get(), "opened though the Open Device box was unticked");
			DialogDriver.closeDialogs();
			// the release cleans the device: for the cleanup period it cannot be reserved again
			Device galaxy = AccessControl.CACHE.getCloudServerRemoteDevice("R58M123456");
			// This only throws because the release above ran the cleanup.
			assertThrows(CleanupPeriodOverlappingException.class,
					() -> CloudReservations.getInstance().reserve(galaxy, new DateTime(), new DateTime().plusMinutes(30)));

			// the device list's release asks, and may release without the cleanup
			Device iphone = AccessControl.CACHE.getCloudServerRemoteDevice("00008030-001A2B3C");
			CloudReservations.getInstance().reserve(iphone, new DateTime(), new DateTime().plusMinutes(30));
			// The release asks for confirmation in a blocking box, so it runs off the test thread
			// and the box is answered from here.
			Thread release = DialogDriver.inBackground(() -> CloudDeviceDialogs.open(iphone, null));
			DialogDriver.answer("Confirmation", "Release without cleanup");
			// Bounded wait, so a box left unanswered cannot hang the test.
			release.join(5000);
			// Reserving again right away succeeds only because the cleanup was skipped. The
			// release after it leaves the device free.
			CloudReservations.getInstance().reserve(iphone, new DateTime(), new DateTime().plusMinutes(30));
			CloudReservations.getInstance().releaseDevice(iphone, false);
		} finally {
			// Runs even when an assertion fails, so the cloud login does not outlive this test.
			CloudReservations.getInstance().removeCloudServer(null);
		}
	}
}
