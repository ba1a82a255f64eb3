package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceScanner;
import com.experitest.talberen.model.AppContext2;

import talberen.DeviceDriver;
import talberen.DevicePropertiesDialog;
import talberen.DialogDriver;
import talberen.DriverDownloadDialog;
import talberen.ProgressDialog2;
import talberen.app.controller.ApplicationController;
import com.experitest.utils.Messages;

/**
 * Add an Android device: the worker finds the simulated phone, the properties dialog names it, the device is added; with no
 * phone it offers the driver download; its dialogs are made and shown on the event thread.
 */
class AndroidDeviceAddWorkerTest {

	@TempDir
	static Path home;

	static void runWorker() throws Exception {
		DialogDriver.onEdt(() -> new AndroidDeviceAddWorker(new AndroidDeviceAction("Android", null),
				new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, true)).execute());
	}

	@Test
	void addsTheFoundPhoneUnderTheGivenName() throws Exception {
		DialogDriver.openStudio(home);
		DeviceDriver.phone(home, "add");
		runWorker();
		DevicePropertiesDialog dialog = (DevicePropertiesDialog) DialogDriver.waitFor(Messages.getString("deviceProperties.AddDialog.title"));
		DialogDriver.onEdt(() -> {
			dialog.setDeviceName("Lab Phone");
			dialog.getRootPane().getDefaultButton().doClick();
		});
		DialogDriver.waitUntil(() -> DeviceManager.getInstance().getDeviceByName("Lab Phone") != null, "device not added");
		Device d = DeviceManager.getInstance().getDeviceByName("Lab Phone");
		assertTrue(d.isReady() && d.isConnected());
		DialogDriver.waitUntil(() -> d.getDeviceInfo().toString().equals(AppContext2.getInstance().getProject().getApplicationName()),
				"the project's application is not the new device");
		DeviceManager.getInstance().removeDevice(d);
	}

	@Test
	void noPhoneOffersTheDriverDownload() throws Exception {
		DialogDriver.openStudio(home);
		System.clearProperty(DeviceScanner.SCREEN_PROPERTY);
		int before = DeviceManager.getInstance().getDevices().size();
		runWorker();
		JDialog drivers = DialogDriver.waitFor(Messages.getString("download.device.usb.drivers.dialog.title"));
		DialogDriver.onEdt(drivers::dispose);
		assertEquals(before, DeviceManager.getInstance().getDevices().size());
		DialogDriver.closeDialogs();
	}

	@Test
	void theDialogsAreMadeAndShownOnTheEventThread() throws Exception {
		DialogDriver.openStudio(home);
		System.clearProperty(DeviceScanner.SCREEN_PROPERTY);
		try (DialogDriver.OffEventThread off = new DialogDriver.OffEventThread()) {
			runWorker();
			JDialog drivers = DialogDriver.waitFor(Messages.getString("download.device.usb.drivers.dialog.title"));
			DialogDriver.onEdt(drivers::dispose);
			DeviceDriver.phone(home, "chooser");
			runWorker();
			DialogDriver.waitFor(Messages.getString("deviceProperties.AddDialog.title"));
			assertEquals("[]", off.seen(w -> w instanceof DriverDownloadDialog || w instanceof DevicePropertiesDialog).toString());
		} finally {
			DialogDriver.closeDialogs(); // the chooser's close cancels the add
		}
	}
}
