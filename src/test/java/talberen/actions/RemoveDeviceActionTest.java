package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;
import com.experitest.talberen.model.AppContext2;

import talberen.DeviceDriver;
import talberen.DialogDriver;

/** Remove a device: after the user confirms, the selected device leaves the list, its record and the project. */
class RemoveDeviceActionTest {

	@TempDir
	static Path home;

	@Test
	void removesTheSelectedDeviceAfterConfirmation() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Doomed");
		// Naming the device as the project's application lets the test check that removal clears
		// it.
		AppContext2.getInstance().getProject().setApplicationName(d.getFullName());
		DialogDriver.onEdt(() -> RemoveDeviceAction.getInstance().act(null));
		DialogDriver.answer("Remove device", JOptionPane.YES_OPTION);
		// Removal happens later, so the test polls.
		DialogDriver.waitUntil(() -> !DeviceManager.getInstance().getDevices().contains(d), "device not removed");
		assertFalse(Files.exists(DeviceDriver.record(d)), "the device record is left");
		// The application name is cleared to an empty string, not null.
		assertEquals("", AppContext2.getInstance().getProject().getApplicationName());
	}
}
