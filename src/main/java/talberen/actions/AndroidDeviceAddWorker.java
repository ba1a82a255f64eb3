/*
 * Rescans for Android devices in the background, then on the event thread either shows a driver
 * download dialog when none are found (except on macOS) or builds a device chooser. Afterwards
 * done() closes the progress dialog and warns when the only device found is unauthorized. It then
 * shows the chooser and releases each device not picked. For a local pick it checks adb output for
 * authorization, then applies any entered name and adds the device to the manager. done() relies
 * on the devices and deviceChooser fields that doInBackground filled.
 */
package talberen.actions;

import talberen.app.controller.ApplicationController;
import talberen.DevicePropertiesDialog;
import talberen.DriverDownloadDialog;
import talberen.DialogUtils;
import talberen.ProgressDialog2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import com.experitest.device.AndroidDevice;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceInfoProvider;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceScanner;
import com.experitest.device.DeviceStatus;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.OsUtils;

import lombok.SneakyThrows;

class AndroidDeviceAddWorker extends SwingWorker<Void, Void> {

	final AndroidDeviceAction action;
	final ProgressDialog2 progressDialog;
	/**
	 * Assigned only in the else branch of the event-thread block; while it stays null, done() ends
	 * before adding anything.
	 */
	DevicePropertiesDialog deviceChooser;
	List<AndroidDevice> devices;

	AndroidDeviceAddWorker(AndroidDeviceAction action, ProgressDialog2 progressDialog) {
		super();
		this.action = action;
		this.progressDialog = progressDialog;
	}

	@Override
	@SneakyThrows
	protected Void doInBackground() {
		DeviceScanner.getInstance().setMode(-1);
		DeviceScanner.getInstance().rescan();
		devices = DeviceManager.getInstance().getAndroidDevices(true, true);

		// invokeAndWait blocks the worker until this block finishes, so deviceChooser is set
		// before doInBackground returns and done() reads it.
		SwingUtilities.invokeAndWait(() -> { // the dialogs are made and shown on the event thread
			if ((devices == null || devices.size() == 0)
					&& !OsUtils.isOsx()) {
				DriverDownloadDialog e = new DriverDownloadDialog(
						ApplicationController.getInstance().getFrame(), true);
				e.setLocationRelativeTo(ApplicationController.getInstance()
						.getFrame());
				// The progress dialog is closed before setVisible on the modal driver dialog,
				// which blocks until that dialog is dismissed.
				if (progressDialog != null) {
					progressDialog.dispose();
				}
				e.setVisible(true);
			} else {
				deviceChooser = new DevicePropertiesDialog(
						ApplicationController.getInstance().getFrame(),
						devices.toArray());

			}
		});

		return null;
	}

	@Override
	protected void done() {
		progressDialog.dispose();
		// A cancelled progress dialog ends the flow with no message or chooser.
		if (progressDialog.isCancled()) {
			return;
		}
		// Only a single unauthorized device triggers this help message; with several devices the
		// status is not checked here.
		if (devices != null && devices.size() == 1
				&& devices.get(0).getStatus() == DeviceStatus.Unauthorized) {
			String fix = AppContext2.getInstance().getHelpUrl(
					"Connecting An Android Device", "SA");
			DialogUtils.showHtmlMessage(
					"<html><body>Your device is unauthorized,<br>SeeTest can work only with authorized devices<br>"
							+ "<a href='" + fix
							+ "'>learn how to authorize your android device</a><br>Please authorize your device and try again</body></html>",
					"Device Unauthorized");
			return;
		}

		ConnectedDevice selectedDevice = null;
		if (deviceChooser != null) {
			deviceChooser.setLocationRelativeTo(ApplicationController
					.getInstance().getFrame());
			deviceChooser.setVisible(true);

			// Cancelling releases every scanned device, since none will be added.
			if (deviceChooser.isCancel()) {
				for (AndroidDevice monkeyDevice : devices) {
					DeviceInfoProvider.getInstance().release(monkeyDevice);
				}
				return;
			}
			selectedDevice = deviceChooser.getSelectedElement();
		}
		if (selectedDevice == null) {
			return;
		}
		// Devices are matched by serial number; all except the selected one are released.
		for (AndroidDevice monkeyDevice : devices) {
			if (!monkeyDevice
					.getDeviceInfo()
					.getSerialNumber()
					.equals(selectedDevice.getDeviceInfo().getSerialNumber())) {
				DeviceInfoProvider.getInstance().release(monkeyDevice);
			}
		}
		if (!selectedDevice.getDeviceInfo().isRemote()) {
			try {
				// Each adb line is split on tabs, e.g. "abc123\tunauthorized" gives ["abc123",
				// "unauthorized"] and marks a device with serial abc123 Unauthorized; lines
				// without a tab fail the length check, and any exception leaves the status
				// unchanged.
				Process p = Runtime.getRuntime().exec(
						AppContext.getInstance().getAdbPath() + " devices");
				BufferedReader errorBr = new BufferedReader(
						new InputStreamReader(p.getInputStream()));
				String line;
				while ((line = errorBr.readLine()) != null) {
					if (line.split("\t").length > 1) {
						if (line.split("\t")[0].equals(selectedDevice
								.getDeviceInfo().getSerialNumber())
								&& line.split("\t")[1].equals("unauthorized")) {
							selectedDevice
									.setStatus(DeviceStatus.Unauthorized);
						}
					}
				}
			} catch (Exception e) {

			}
		}
		// deviceChooser is non-null here because selectedDevice only becomes non-null through it.
		if (deviceChooser.getDeviceName() != null
				&& !deviceChooser.getDeviceName().isEmpty()) {
			selectedDevice.getDeviceInfo().setName(
					deviceChooser.getDeviceName());
			selectedDevice.getDeviceInfo().save();
		}

		// Only when the manager accepts the device is the add reported and the row selection
		// queued on the event thread.
		if (DeviceManager.getInstance().addDevice(selectedDevice)) {
			AddDeviceAction.deviceAdd(selectedDevice.getDeviceInfo().toString());
			SwingUtilities.invokeLater(new AndroidDeviceRowSelector(this));
		}
	}
}
