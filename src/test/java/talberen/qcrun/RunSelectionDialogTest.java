package talberen.qcrun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.lcmt.qcrest.Entity;
import com.experitest.lcmt.qcrest.QCRestClient;

import talberen.DialogDriver;

/** Pick a QC/ALM test run: the tracker's runs are listed, Select hands back the chosen run, Cancel none. */
class RunSelectionDialogTest {

	@TempDir
	static Path home;

	@Test
	void pickARun() throws Exception {
		DialogDriver.openStudio(home);
		// Each runs/ID.properties file is one run of the tracker; its name without the suffix is
		// the run's id. For example, RUN-2 is Checkout.
		QCRestClient client = new QCRestClient("qa", "DEFAULT", "Shop");
		File runs = new File(client.getProjectFolder(), "runs");
		runs.mkdirs();
		Files.writeString(new File(runs, "RUN-1.properties").toPath(), "name=Login smoke\nstatus=Failed\n");
		Files.writeString(new File(runs, "RUN-2.properties").toPath(), "name=Checkout\nstatus=Passed\n");

		assertEquals("RUN-2", pick(client, 1, "Select").getFieldValue("id"));
		// Cancel gives null even with a row selected.
		assertNull(pick(client, 0, "Cancel"));
	}

	static Entity pick(QCRestClient client, int row, String button) throws Exception {
		AtomicReference<Entity> picked = new AtomicReference<>();
		// waitForSelection blocks until the dialog closes, so it runs off the test thread.
		Thread job = DialogDriver.inBackground(() -> picked.set(new RunSelectionDialog(client).waitForSelection()));
		JDialog dialog = DialogDriver.waitFor("Select Test Run in");
		DialogDriver.onEdt(() -> {
			JTable table = DialogDriver.find(dialog, JTable.class).get(0);
			assertEquals(2, table.getRowCount());
			assertEquals("Checkout", table.getValueAt(1, 0));
			table.setRowSelectionInterval(row, row);
			DialogDriver.find(dialog, JButton.class).stream().filter(b -> button.equals(b.getText())).findFirst().get().doClick();
		});
		job.join(5000);
		// Both must hold: the waiting thread has ended and the dialog is gone.
		assertFalse(job.isAlive() || dialog.isShowing(), "the dialog is still open");
		return picked.get();
	}
}
