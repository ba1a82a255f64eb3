package talberen.app.applications;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.stream.IntStream;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.PlatformCompatibility;
import com.experitest.device.SimulatedPhone;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.utils.Messages;

import talberen.ApprovableDialog;
import talberen.DeviceDriver;
import talberen.DialogDriver;
import talberen.app.applications2.ImportFromAndroidDialog;
import talberen.app.controller.ApplicationController;

/**
 * The main window's applications pane on the simulated phone: import (the phone's apps listed on the event thread), install
 * (and launch), close, clear data, uninstall, delete.
 */
class AppManagerPresenterTest {

	@TempDir
	static Path home;
	AndroidDevice device;
	SimulatedPhone phone;
	File apk;
	String pkg;

	@BeforeEach
	void deviceAndApp() throws Exception {
		device = DeviceDriver.addAndSelect(home, "Apps");
		phone = (SimulatedPhone) device.getPhone();
		pkg = "com.example.shop" + System.nanoTime();
		apk = home.resolve(pkg + ".apk").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new java.io.FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("classes.dex"));
		}
	}

	@AfterEach
	void cleanUp() throws Exception {
		DialogDriver.closeDialogs();
		DeviceManager.getInstance().removeDevice(device);
	}

	/** Selects the application in the pane (importing it first) and presses a toolbar button. */
	void press(String tooltipKey) throws Exception {
		ApplicationRegistry registry = ApplicationRegistry.getInstance();
		registry.importApplication(apk, null);
		ApplicationsTable table = DialogDriver.find(ApplicationController.getInstance().getFrame().getContentPane(), ApplicationsTable.class).get(0);
		DialogDriver.onEdt(() -> {
			for (int i = 0; i < registry.getApplicationCount(); i++) {
				if (pkg.equals(registry.getApplication(i).getPackageName())) {
					table.selectApplication(i);
				}
			}
		});
		click(tooltipKey);
	}

	static void click(String tooltipKey) {
		AbstractButton button = DialogDriver.find(ApplicationController.getInstance().getFrame().getContentPane(), AbstractButton.class)
				.stream().filter(b -> Messages.getString(tooltipKey).equals(b.getToolTipText())).findFirst().get();
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Presses import and picks the source in the dialog the studio shows when an Android device is selected. */
	JDialog importFrom(String sourceKey) throws Exception {
		click("appManager.ImportSignApplicationButton.text");
		ApprovableDialog source = (ApprovableDialog) DialogDriver.waitFor("Choose import source");
		SwingUtilities.invokeLater(() -> {
			DialogDriver.find(source, JRadioButton.class).stream()
					.filter(b -> b.getText().equals(Messages.getString(sourceKey))).findFirst().get().doClick();
			source.okButton.doClick();
		});
		return DialogDriver.waitFor(sourceKey.contains("Disk") ? Messages.getString("appManager.FileDialog.title") : Messages.getString("importFromAndroid.Dialog.title"));
	}

	@Test
	void importAddsTheChosenFile() throws Exception {
		JFileChooser chooser = DialogDriver.find(importFrom("importAppFromDisk.RadioButton.text"), JFileChooser.class).get(0);
		DialogDriver.onEdt(() -> {
			chooser.setSelectedFile(apk);
			chooser.approveSelection();
		});
		DialogDriver.waitUntil(() -> ApplicationRegistry.getInstance().getPackages().contains(pkg), "not imported");
	}

	@Test
	void importFromDevicePullsTheInstalledApp() throws Exception {
		device.installApplication(apk.getPath(), false);
		JDialog dialog = importFrom("importAppFromDevice.RadioButton.text");
		JTable list = DialogDriver.find(dialog, JTable.class).get(0);
		DialogDriver.waitUntil(() -> list.getRowCount() > 0, "the phone's apps are not listed");
		SwingUtilities.invokeLater(() -> {
			list.setRowSelectionInterval(0, 0);
			DialogDriver.find(dialog, JButton.class).stream()
					.filter(b -> b.getText().equals(Messages.getString("importFromAndroid.ImportButton.text"))).findFirst().get().doClick();
		});
		DialogDriver.waitUntil(() -> ApplicationRegistry.getInstance().getPackages().contains(pkg), "not imported");
		assertTrue(phone.getLog().contains("pulled /data/app/" + pkg + "-1.apk"));
	}

	@Test
	void importFromDeviceListsThePhonesAppsOnTheEventThread() throws Exception {
		device.installApplication(apk.getPath(), false);
		try (DialogDriver.OffEventThread off = new DialogDriver.OffEventThread()) {
			JTable list = DialogDriver.find(importFrom("importAppFromDevice.RadioButton.text"), JTable.class).get(0);
			DialogDriver.waitUntil(() -> DialogDriver.readOnEdt(() -> IntStream.range(0, list.getRowCount()).anyMatch(r -> pkg.equals(list.getValueAt(r, 0)))),
					"the phone's app is not listed");
			assertEquals("[]", off.seen(w -> w instanceof ImportFromAndroidDialog).toString());
		} finally {
			phone.uninstall(pkg); // the next import from the phone lists only its own app
		}
	}

	@Test
	void installPutsItOnThePhoneAndLaunchesIt() throws Exception {
		press("appManager.InstallApplicationLabel.text");
		DialogDriver.answer(Messages.getString("appManager.ConfirmDialog.title"), JOptionPane.YES_OPTION);
		DialogDriver.waitUntil(() -> pkg.equals(phone.getForeground()), "not launched");
		assertTrue(phone.getInstalledApplications().contains(pkg));
	}

	@Test
	void closeStopsTheRunningApp() throws Exception {
		device.installApplication(apk.getPath(), false);
		phone.launch(pkg);
		press("closeApplicationButton.text");
		DialogDriver.waitUntil(() -> phone.getForeground() == null, "still running");
	}

	@Test
	void clearDataClearsTheInstalledApp() throws Exception {
		device.installApplication(apk.getPath(), false);
		press("appManager.ClearApplicationDataLabel.text");
		DialogDriver.waitUntil(() -> phone.getLog().contains("cleared data of com.example.shop"), "data not cleared");
	}

	@Test
	void uninstallTakesItOffThePhone() throws Exception {
		device.installApplication(apk.getPath(), false);
		press("uninstallApplicationButton.text");
		DialogDriver.waitUntil(() -> !phone.getInstalledApplications().contains(pkg), "still installed");
		DialogDriver.waitFor(Messages.getString("appManager.ErrorDialog.title2"));
	}

	@Test
	void deleteRemovesItFromTheRepository() throws Exception {
		press("deleteApplicationButton.text");
		DialogDriver.answer(Messages.getString("appManager.ErrorDialog.title4"), JOptionPane.OK_OPTION);
		DialogDriver.waitUntil(() -> !ApplicationRegistry.getInstance().getPackages().contains(pkg), "not deleted");
		assertEquals(0, PlatformCompatibility.getAppsDirectory().list((d, n) -> n.startsWith(pkg + ".")).length);
	}
}
