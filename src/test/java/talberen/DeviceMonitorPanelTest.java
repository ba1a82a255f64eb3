package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;

/** The device monitor's export saves its graph under a new file name. */
class DeviceMonitorPanelTest {

	@TempDir
	static Path home;

	@Test
	void exportSavesToANewFile() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Monitored");
		try {
			// The panel is never put in a window; its export button is found by its tooltip.
			DeviceMonitorPanel panel = new DeviceMonitorPanel(d, true);
			JButton export = DialogDriver.find(panel, JButton.class).stream()
					.filter(b -> "Export CPU data".equals(b.getToolTipText())).findFirst().get();
			// invokeLater is used because the click opens a modal file chooser that holds the
			// event it runs in.
			SwingUtilities.invokeLater(export::doClick);
			JFileChooser chooser = DialogDriver.find(DialogDriver.waitFor("Export Memory to image / csv"), JFileChooser.class).get(0);
			File cpu = home.resolve("cpu.csv").toFile();
			DialogDriver.onEdt(() -> {
				chooser.setSelectedFile(cpu);
				chooser.approveSelection();
			});
			// The file is written after the chooser closes, so this polls instead of checking
			// once.
			DialogDriver.waitUntil(cpu::isFile, "the new file was not written");
		} finally {
			DialogDriver.closeDialogs();
			DeviceManager.getInstance().removeDevice(d);
		}
	}

	@Test
	void cancelKeepsAnExistingFileNamedWithoutItsExtension() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Kept");
		try {
			Path kept = Files.writeString(home.resolve("kept.csv"), "keep");
			DeviceMonitorPanel panel = new DeviceMonitorPanel(d, true);
			JButton export = DialogDriver.find(panel, JButton.class).stream()
					.filter(b -> "Export CPU data".equals(b.getToolTipText())).findFirst().get();
			// The latch counts down only once doClick returns, that is after the chooser and the
			// File Exist box are answered.
			CountDownLatch exported = new CountDownLatch(1);
			SwingUtilities.invokeLater(() -> {
				export.doClick();
				exported.countDown();
			});
			JFileChooser chooser = DialogDriver.find(DialogDriver.waitFor("Export Memory to image / csv"), JFileChooser.class).get(0);
			DialogDriver.onEdt(() -> {
				// The name has no .csv; the export adds it, finds kept.csv and asks before
				// overwriting.
				chooser.setSelectedFile(home.resolve("kept").toFile());
				chooser.approveSelection();
			});
			// Cancel must end the export without writing.
			DialogDriver.answer("File Exist", JOptionPane.CANCEL_OPTION);
			assertTrue(exported.await(60, TimeUnit.SECONDS), "the export did not end");
			assertEquals("keep", Files.readString(kept), "the existing file was overwritten");
		} finally {
			DialogDriver.closeDialogs();
			DeviceManager.getInstance().removeDevice(d);
		}
	}
}
