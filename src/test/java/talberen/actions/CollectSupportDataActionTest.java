package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;
import com.experitest.talberen.model.AppContext;
import com.experitest.utils.Messages;

import talberen.DeviceDriver;
import talberen.DialogDriver;

/** Collect support data: an empty file name is refused, and the zip holds the description, latest logs, the project and the device's log as ticked. */
class CollectSupportDataActionTest {

	@TempDir
	static Path home;

	@Test
	void zipHoldsWhatWasTicked() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Support");
		File zip = home.resolve("support.zip").toFile();
		try {
			SwingUtilities.invokeLater(() -> CollectSupportDataAction.getInstance().act(null));
			JDialog dialog = DialogDriver.waitFor(Messages.getString("collectSupportData.Dialog.title"));
			// Every text area gets the description, so it does not matter which one holds it.
			DialogDriver.onEdt(() -> {
				for (JTextArea a : DialogDriver.find(dialog, JTextArea.class)) {
					a.setText("Tap Login");
				}
				tick(dialog, "collectSupportData.ProjectCheckbox.text", true);
				tick(dialog, "collectSupportData.DeviceCheckbox.text", true);
				// The device is chosen in its combo before the device log is ticked.
				DialogDriver.find(dialog, JComboBox.class).get(0).setSelectedItem(d);
				tick(dialog, "collectSupportData.DeviceLogCheckbox.text", true);
				tick(dialog, "collectSupportData.CollectOnlyLatestLogs.text", true);
			});
			// invokeLater because Save opens a modal file dialog; doClick(0) presses without the
			// default hold delay.
			SwingUtilities.invokeLater(() -> button(dialog, Messages.getString("collectSupportData.SaveButton.text")).doClick(0));
			JDialog save = DialogDriver.waitFor(Messages.getString("collectSupportData.FileDialog.title2"));
			JFileChooser chooser = DialogDriver.find(save, JFileChooser.class).get(0);
			DialogDriver.onEdt(() -> {
				// An empty name with Approve must leave the chooser open.
				DialogDriver.find(chooser, JTextField.class).get(0).setText("");
				button(chooser, chooser.getUI().getApproveButtonText(chooser)).doClick(0);
			});
			// The 300 ms give the chooser time to close if it accepted the empty name; still
			// showing means it was refused.
			Thread.sleep(300);
			assertTrue(save.isShowing(), "an empty file name is refused");
			DialogDriver.onEdt(() -> {
				DialogDriver.find(chooser, JTextField.class).get(0).setText(zip.getPath());
				button(chooser, chooser.getUI().getApproveButtonText(chooser)).doClick(0);
			});
			List<String> names = new ArrayList<>();
			// The zip is written in the background, so it is read again until it holds
			// device/info.txt and more than 4 entries; the message shows the names of the last
			// read.
			DialogDriver.waitUntil(() -> entries(zip, names).contains("device/info.txt") && names.size() > 4, "zip " + names);
			// The description is the first entry of the zip.
			assertEquals("description.txt", names.get(0));
			String project = AppContext.getInstance().getCurrentProjectDir().getName();
			assertTrue(names.stream().anyMatch(n -> n.startsWith("logs/")), names.toString());
			assertTrue(names.stream().anyMatch(n -> n.startsWith(project + "/")), names.toString());
			assertTrue(names.stream().anyMatch(n -> n.startsWith("device/") && n.endsWith(".log")), names.toString());
			assertFalse(names.stream().anyMatch(n -> n.startsWith("cloud/")), "no cloud data was ticked");
		} finally {
			DialogDriver.closeDialogs();
			DeviceManager.getInstance().removeDevice(d);
		}
	}

	/**
	 * Clicks only boxes whose state differs, so ticking an already ticked box leaves it ticked;
	 * every box with the key's text is set.
	 */
	static void tick(JDialog dialog, String key, boolean on) {
		for (JCheckBox c : DialogDriver.find(dialog, JCheckBox.class)) {
			if (Messages.getString(key).equals(c.getText()) && c.isSelected() != on) {
				c.doClick(0);
			}
		}
	}

	/**
	 * Throws NoSuchElementException when no button has the text.
	 */
	static AbstractButton button(java.awt.Container c, String text) {
		return DialogDriver.find(c, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	/**
	 * Refills and returns the given list so the waiting lambda can test it and its message can
	 * show it; while the zip cannot be opened the list stays empty.
	 */
	static List<String> entries(File zip, List<String> names) {
		names.clear();
		try (ZipFile z = new ZipFile(zip)) {
			names.addAll(Collections.list(z.entries()).stream().map(e -> e.getName()).toList());
		} catch (Exception e) {
			// not written yet
		}
		return names;
	}
}
