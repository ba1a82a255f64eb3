package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.utils.Messages;

import talberen.DeviceDriver;
import talberen.DialogDriver;
import talberen.panels.DevicesTable;

/** Open a device without a licence: the open stops at the device licence, the device stays ready, and its connectivity status shows the failed step. */
class OpenDeviceActionTest {

	@TempDir
	static Path home;

	@Test
	void openStopsAtTheDeviceLicence() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Locked");
		try {
			OpenDeviceAction.openDevices(Collections.singletonList(d));
			String message = DeviceDriver.answer(Messages.getString("open.Device.Dialog.title"), JOptionPane.OK_OPTION);
			assertTrue(message.contains("Locked") && message.contains(Messages.getString("device.license.message", "")), message);
			DialogDriver.waitUntil(() -> d.getStatus() == DeviceStatus.Ready, "status " + d.getStatus());

			DialogDriver.onEdt(() -> {
				ShowDeviceConnectivityStatusAction.getInstance().setDeviceTable(DevicesTable.getInstance()); // as the list's popup does
				ShowDeviceConnectivityStatusAction.getInstance().act(null);
			});
			JDialog status = DialogDriver.waitFor(" - Locked");
			JTable steps = DialogDriver.find(status, JTable.class).get(0);
			assertEquals("2. Validate License", steps.getValueAt(0, 0));
			assertEquals("Failure", String.valueOf(steps.getValueAt(0, 1)));
		} finally {
			DialogDriver.closeDialogs();
			DeviceManager.getInstance().removeDevice(d);
		}
	}
}
