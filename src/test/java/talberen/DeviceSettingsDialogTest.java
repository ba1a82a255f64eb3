package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceProperty;

/** Device settings: the advanced connectivity dialog stores screen quality, refresh rate and window size in the device record. */
class DeviceSettingsDialogTest {

	@TempDir
	static Path home;

	@Test
	void okStoresTheSettings() throws Exception {
		DialogDriver.openStudio(home);
		AndroidDevice d = new AndroidDevice(new DeviceInfo("Tuned", "SET-1", DevicePlatform.ANDROID), null);
		DeviceManager.getInstance().addDevice(d);
		Thread job = DialogDriver.inBackground(() -> new DeviceSettingsDialog(null, d).setVisible(true));
		JDialog dialog = DialogDriver.waitFor("Advanced connectivity");
		DialogDriver.onEdt(() -> {
			List<JSpinner> spinners = DialogDriver.find(dialog, JSpinner.class);
			spinners.get(0).setValue(50);
			spinners.get(1).setValue(20);
			spinners.get(2).setValue(150);
			((ApprovableDialog) dialog).okButton.doClick();
		});
		job.join(5000);
		assertEquals("50", DeviceProperty.QUALITY_OTHER.readProperty(d.getDeviceInfo()));
		assertEquals("20", DeviceProperty.IMAGE_RATE_OTHER.readProperty(d.getDeviceInfo()));
		assertEquals("150", DeviceProperty.WINDOW_SIZE.readProperty(d.getDeviceInfo()));
		DeviceManager.getInstance().removeDevice(d);
	}
}
