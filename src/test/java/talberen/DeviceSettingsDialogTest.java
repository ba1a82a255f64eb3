package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceProperty;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;

/**
 * Device settings: the advanced connectivity dialog stores screen quality, refresh rate and window size in the device
 * record, and the device's screen window opens at them.
 */
class DeviceSettingsDialogTest {

	@TempDir
	static Path home;

	@Test
	void okStoresTheSettings() throws Exception {
		DialogDriver.openStudio(home);
		AndroidDevice d = new AndroidDevice(new DeviceInfo("Tuned", "SET-1", DevicePlatform.ANDROID), null);
		DeviceManager.getInstance().addDevice(d);
		set(d, 50, 20, 150);
		assertEquals("50", DeviceProperty.QUALITY_OTHER.readProperty(d.getDeviceInfo()));
		assertEquals("20", DeviceProperty.IMAGE_RATE_OTHER.readProperty(d.getDeviceInfo()));
		assertEquals("150", DeviceProperty.WINDOW_SIZE.readProperty(d.getDeviceInfo()));
		DeviceManager.getInstance().removeDevice(d);
	}

	@Test
	void theScreenWindowOpensAtTheSettings() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Shown");
		// Random grey noise makes JPEG loss measurable. Seed 1 gives every run the same pixels,
		// and nextInt(256) * 0x010101 sets red, green and blue alike, e.g. 0x80 → 0x808080.
		BufferedImage noise = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int i = 0; i < 36 * 64; i++) {
			noise.setRGB(i % 36, i / 36, random.nextInt(256) * 0x010101);
		}
		// This overwrites the PNG that addAndSelect made at home/Shown.png, so the phone shows the
		// noise.
		ImageIO.write(noise, "png", home.resolve("Shown.png").toFile());
		set(d, 10, 20, 150);
		ScreenPanel panel = DeviceDriver.openScreen(d).getPanel();
		// A window size of 150 gives a zoom rate of 1.5.
		assertEquals(1.5, panel.getRate());
		assertEquals("1.5", d.getDeviceProperty("screen.size"), "the zoom rate the window reads");
		int[] screens = { 0 };
		// Counts the panel's layout validations during one second, one per screen shown.
		DialogDriver.onEdt(() -> panel.setLayoutValidationActionListener(e -> screens[0]++));
		Thread.sleep(1000);
		assertTrue(screens[0] >= 4, screens[0] + " screens a second");
		BufferedImage shown = panel.getScreenImage();
		long error = 0;
		for (int i = 0; i < 36 * 64; i++) {
			// Only the low byte (blue) is compared; with red = green = blue it stands for the
			// whole pixel.
			error += Math.abs((shown.getRGB(i % 36, i / 36) & 0xff) - (noise.getRGB(i % 36, i / 36) & 0xff));
		}
		// The mean absolute error over the 36 × 64 = 2304 pixels.
		assertTrue(error / (36 * 64) > 30, "not as a JPEG of quality 10 shows it (default 70: 8): mean error " + error / (36 * 64));
		DialogDriver.closeDialogs();
		DeviceManager.getInstance().removeDevice(d);
	}

	/** Sets quality, image rate and window size in the device's advanced connectivity dialog. */
	private static void set(AndroidDevice d, int quality, int rate, int size) throws Exception {
		// setVisible on the modal dialog blocks until it closes, so it runs on its own thread.
		Thread job = DialogDriver.inBackground(() -> new DeviceSettingsDialog(null, d).setVisible(true));
		JDialog dialog = DialogDriver.waitFor("Advanced connectivity");
		DialogDriver.onEdt(() -> {
			List<JSpinner> spinners = DialogDriver.find(dialog, JSpinner.class);
			// The spinners are found in layout order: quality, rate, window size.
			spinners.get(0).setValue(quality);
			spinners.get(1).setValue(rate);
			spinners.get(2).setValue(size);
			((ApprovableDialog) dialog).okButton.doClick();
		});
		// The join is bounded to 5 s; the asserts after set() check what was stored.
		job.join(5000);
	}
}
