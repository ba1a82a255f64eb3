package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.utils.Messages;

import talberen.panels.GenericScreenFrame;

/**
 * The device-name rule the add and edit dialogs rest on: an empty name or one another device has is refused; the
 * orientation chosen in the edit dialog is the phone's when the device opens.
 */
class DevicePropertiesDialogTest {

	@TempDir
	static Path home;

	@Test
	void emptyOrTakenNamesAreRefused() throws Exception {
		DialogDriver.openStudio(home);
		// This device holds the name "Taken". It is removed in finally because DeviceManager is
		// shared by all tests.
		AndroidDevice taken = new AndroidDevice(new DeviceInfo("Taken", "RULE-1", DevicePlatform.ANDROID), null);
		DeviceManager.getInstance().addDevice(taken);
		try {
			DialogDriver.onEdt(() -> {
				// Same name, other serial number: the add dialog proposes the name with a counter.
				AndroidDevice fresh = new AndroidDevice(new DeviceInfo("Taken", "RULE-2", DevicePlatform.ANDROID), null);
				DevicePropertiesDialog add = new DevicePropertiesDialog(null, new Object[] { fresh });
				JButton ok = add.getRootPane().getDefaultButton();
				assertEquals("Taken(1)", add.getDeviceName(), "a taken name is proposed with a counter");
				assertTrue(ok.isEnabled());
				// Empty, equal, and equal ignoring case are all refused.
				for (String refused : new String[] { "", "Taken", "taken" }) {
					add.setDeviceName(refused);
					// Setting the name does not re-check it, so the check is called with the same
					// text.
					add.enableDisableOkButton(refused);
					assertFalse(ok.isEnabled(), "name '" + refused + "' accepted");
				}
				add.dispose();

				// A device being edited may keep its own name.
				DevicePropertiesDialog edit = new DevicePropertiesDialog(null, "Taken", taken);
				assertTrue(edit.getRootPane().getDefaultButton().isEnabled(), "a device keeps its own name");
				edit.dispose();

				WPDevice phone = new WPDevice(new DeviceInfo("Lumia", "RULE-3", DevicePlatform.WP8), null);
				AddWPDeviceDialog wp = new AddWPDeviceDialog(null, new Object[] { phone });
				// The Windows Phone add dialog applies the same rule through its own validateName.
				wp.validateName("Taken");
				assertFalse(wp.okButton.isEnabled());
				wp.validateName("");
				assertFalse(wp.okButton.isEnabled());
				wp.validateName("Lumia 2");
				assertTrue(wp.okButton.isEnabled());
				wp.dispose();
			});
		} finally {
			DeviceManager.getInstance().removeDevice(taken);
		}
	}

	@Test
	void landscapeChosenOpensThePhoneInLandscape() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Turned");
		try {
			DialogDriver.onEdt(() -> {
				DevicePropertiesDialog edit = new DevicePropertiesDialog(null, "Turned", d);
				DialogDriver.find(edit, JRadioButton.class).stream()
						.filter(b -> b.getText().equals(Messages.getString("deviceProperties.Orientation.Landscape")))
						.findFirst().get().doClick();
				// OK stores the landscape choice before the screen opens.
				edit.okButton.doClick();
			});
			GenericScreenFrame f = DeviceDriver.openScreen(d);
			assertEquals("landscape", d.getPhone().getOrientation());
			// The 36x64 portrait image shown in landscape is 64 wide.
			assertEquals(64, f.getPanel().getScreenImage().getWidth(), "the 36x64 screen is not turned");
		} finally {
			DialogDriver.closeDialogs();
			DeviceManager.getInstance().removeDevice(d);
		}
	}
}
