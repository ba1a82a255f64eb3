package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;

import talberen.DeviceDriver;
import talberen.DevicePropertiesDialog;
import talberen.DialogDriver;
import com.experitest.utils.Messages;

/** Edit a device: the selected Android device is renamed through its properties dialog and saved. */
class EditDeviceActionTest {

	@TempDir
	static Path home;

	@Test
	void renamesTheSelectedDevice() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Before");
		// In the background because the action waits on the modal properties dialog.
		Thread job = DialogDriver.inBackground(() -> EditDeviceAction.getInstance().act(null));
		DevicePropertiesDialog dialog = (DevicePropertiesDialog) DialogDriver.waitFor(Messages.getString("deviceProperties.ModifyDialog.title"));
		// The dialog opens with the device's current name.
		assertEquals("Before", dialog.getDeviceName());
		DialogDriver.onEdt(() -> {
			dialog.setDeviceName("After");
			dialog.getRootPane().getDefaultButton().doClick();
		});
		job.join(5000);
		DialogDriver.closeDialogs();
		assertEquals("After", d.getDeviceInfo().getName());
		// The name is checked in the device's saved record as well as in memory.
		assertTrue(Files.readString(DeviceDriver.record(d)).contains("name=After"), "the new name is not saved");
		DeviceManager.getInstance().removeDevice(d);
	}
}
