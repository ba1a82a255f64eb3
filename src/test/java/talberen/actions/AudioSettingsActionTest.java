package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;

import talberen.DeviceDriver;
import talberen.DialogDriver;

/** Audio settings: the form offers the local device and its sound lines in one window, which Done closes. */
class AudioSettingsActionTest {

	@TempDir
	static Path home;

	@Test
	void formShowsTheDeviceAndDoneClosesIt() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Speaker");
		try {
			// Runs the action on the event thread; the form is then found by its title.
			DialogDriver.onEdt(() -> AudioSettingsAction.getInstance().act(null));
			JDialog form = DialogDriver.waitFor("Audio Settings");
			// The combo boxes are filled after the form shows, so this waits for all three:
			// device, input line and output line.
			DialogDriver.waitUntil(() -> DialogDriver.find(form, JComboBox.class).size() == 3, "device, in and out lines");
			JComboBox<?> devices = DialogDriver.find(form, JComboBox.class).get(0);
			assertTrue(String.valueOf(devices.getSelectedItem()).contains("Speaker"), String.valueOf(devices.getSelectedItem()));
			// The half second gives a second form window time to appear before the windows are
			// counted.
			Thread.sleep(500);
			assertEquals(1, Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof JDialog
					&& "Audio Settings".equals(((JDialog) w).getTitle())).count(), "one form window");
			DialogDriver.onEdt(() -> DialogDriver.find(form, JButton.class).stream().filter(b -> "Done".equals(b.getText())).findFirst().get().doClick());
			DialogDriver.waitUntil(() -> !form.isShowing(), "Done left the form open");
		} finally {
			// In finally, so the device is removed even when an assertion fails.
			DeviceManager.getInstance().removeDevice(d);
		}
	}
}
