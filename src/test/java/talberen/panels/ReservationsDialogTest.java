package talberen.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.image.agent.remote.Device;

import talberen.DialogDriver;

/** The reservations of a device: the list (past ones on demand), deleting a future one, export to a CSV file. */
class ReservationsDialogTest {
	@TempDir
	static Path home;

	/**
	 * Selects the view rows whose reservation starts after now (future) or not. Each view index is
	 * converted because lstReservations is in model order. Each match replaces the selection, so
	 * only the last match stays selected.
	 */
	static void select(JTable table, ReservationsPanel panel, boolean future) throws Exception {
		DialogDriver.onEdt(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				CloudServerReservationInfo r = panel.lstReservations.get(table.convertRowIndexToModel(i));
				if (r.getOwnershipStart().isAfterNow() == future) {
					table.setRowSelectionInterval(i, i);
				}
			}
		});
	}

	@Test
	void listDeleteAFutureOneAndExport() throws Exception {
		System.setProperty("talberen.home", home.toString());
		DialogDriver.loginToCloud(8094, "bob", "bob123");
		try {
			Device device = AccessControl.CACHE.getCloudServerRemoteDevice("R58M123456");
			ReservationsDialog dialog = new ReservationsDialog(null, false);
			ReservationsPanel panel = dialog.getRemoteDeviceReservationsPanel();
			panel.setRemoteDevice(device);
			panel.refreshReservationsModel();
			// Loading runs in the background, so the test waits for both the list and the cleared
			// refreshing flag.
			DialogDriver.waitUntil(() -> panel.lstReservations != null && !panel.refreshing.get(), "reservations");
			JTable table = DialogDriver.find(panel, JTable.class).get(0);
			// The past reservation shows only once the check box below is ticked.
			assertEquals(1, table.getRowCount(), "the future reservation; the past one is hidden");
			JCheckBox past = DialogDriver.find(panel, JCheckBox.class).get(0);
			DialogDriver.onEdt(past::doClick);
			assertEquals(2, table.getRowCount());

			select(table, panel, false);
			// Deleting a past reservation raises a blocking message box, so it runs off the test
			// thread and the box is answered here.
			DialogDriver.inBackground(panel::deleteReservationBtnActionPerformed);
			assertTrue(DialogDriver.answer("Delete Reservation", 0).startsWith("Past reservation cannot be deleted"));

			File csv = home.resolve("reservations.csv").toFile();
			// The export waits in a modal file chooser, which this test fills in.
			Thread export = DialogDriver.inBackground(panel::exportToCSVBtnActionPerformed);
			JDialog chooser = DialogDriver.waitFor("CSV Export File");
			DialogDriver.onEdt(() -> {
				JFileChooser fc = DialogDriver.find(chooser.getContentPane(), JFileChooser.class).get(0);
				fc.setSelectedFile(csv);
				fc.approveSelection();
			});
			export.join(5000);
			// The bounded join can return before the file is written, so the test polls for
			// content.
			DialogDriver.waitUntil(() -> csv.length() > 0, "csv written");
			// One line per reservation with no header row; the first line starts with the owner.
			assertEquals(2, Files.readAllLines(csv.toPath()).size());
			assertTrue(Files.readAllLines(csv.toPath()).get(0).startsWith("bob,"));

			select(table, panel, true);
			DialogDriver.onEdt(panel::deleteReservationBtnActionPerformed);
			// Only the past reservation remains, so one is left.
			DialogDriver.waitUntil(() -> CloudReservations.getInstance().getReservations(device).size() == 1, "future deleted");
			DialogDriver.closeDialogs();
		} finally {
			CloudReservations.getInstance().removeCloudServer(null);
		}
	}
}
