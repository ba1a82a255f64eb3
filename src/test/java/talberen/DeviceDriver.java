package talberen;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import com.experitest.common.FileLocator;
import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceRegistry;
import com.experitest.device.DeviceScanner;
import com.experitest.device.DeviceScreen;
import com.experitest.device.DeviceScreenFrame;
import com.experitest.device.DeviceStatus;

import talberen.panels.DevicesTable;
import talberen.panels.GenericScreenFrame;

/** Test support: the simulated phone (a PNG screen) and a device made of it, selected in the device list. */
public final class DeviceDriver {
	private DeviceDriver() {
	}

	/** Connects the simulated phone whose screen is a new PNG of that name. */
	public static File phone(Path dir, String name) throws Exception {
		File png = dir.resolve(name + ".png").toFile();
		// The screen is 36 wide by 64 high, a portrait phone; the orientation test checks for a
		// width of 64 after turning.
		ImageIO.write(new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB), "png", png);
		// The scanner reads the screen from this property, so the last phone() call sets it for
		// every scan after it.
		System.setProperty(DeviceScanner.SCREEN_PROPERTY, png.getPath());
		return png;
	}

	/** Opens the studio, adds the simulated phone as a device of that name and selects it in the device list. */
	public static AndroidDevice addAndSelect(Path home, String name) throws Exception {
		DialogDriver.openStudio(home);
		phone(home, name);
		// The scan is taken to list the simulated phone first. Its name is set before addDevice so
		// the list shows that name.
		AndroidDevice d = DeviceManager.getInstance().getAndroidDevices(true, true).get(0);
		d.getDeviceInfo().setName(name);
		DeviceManager.getInstance().addDevice(d);
		DialogDriver.onEdt(() -> {
			DevicesTable t = DevicesTable.getInstance();
			// The table may be sorted, so the model index is converted to the view row before
			// selecting it.
			int row = t.convertRowIndexToView(DeviceManager.getInstance().getDevices().indexOf(d));
			t.setRowSelectionInterval(row, row);
		});
		return d;
	}

	/** Opens the device's screen window, begun behind the device licence gate (what AbstractDeviceScreen.openDevice and Device.open do past it). */
	public static GenericScreenFrame openScreen(AndroidDevice d) throws Exception {
		// The order follows the open path: injector, then Open status, then screen init, then the
		// frame handed to the device.
		DeviceScreen screen = DeviceRegistry.createScreen(d);
		d.initInjector();
		d.setStatus(DeviceStatus.Open);
		DialogDriver.onEdt(() -> {
			try {
				screen.initScreen();
			} catch (Throwable t) {
				// A failure in initScreen is rethrown, so the test fails with its cause.
				throw new AssertionError(t);
			}
		});
		d.setScreenFrame((DeviceScreenFrame) screen.getScreen());
		GenericScreenFrame f = (GenericScreenFrame) d.getScreenFrame();
		// The frame must be showing and have drawn a first image before tests read it.
		DialogDriver.waitUntil(() -> f.isShowing() && f.getPanel().getScreenImage() != null, "no phone screen shown");
		return f;
	}

	/** Answers the message box with exactly that title (other dialogs may share its words) and returns its message. */
	public static String answer(String title, Object value) throws Exception {
		// The title must match exactly, not just contain the text (unlike DialogDriver.answer),
		// and the dialog must hold an option pane.
		JDialog box = DialogDriver.waitFor(d -> title.equals(d.getTitle()) && !DialogDriver.find(d, JOptionPane.class).isEmpty(),
				"no message box " + title);
		JOptionPane pane = DialogDriver.find(box, JOptionPane.class).get(0);
		// Runs of whitespace become one space, so a wrapped message compares as one line.
		String message = String.valueOf(pane.getMessage()).replaceAll("\\s+", " ");
		DialogDriver.onEdt(() -> pane.setValue(value));
		return message;
	}

	/** The saved record of a device. */
	public static Path record(AndroidDevice d) {
		// The record is named by the serial number, not by the device name.
		return FileLocator.getDataDir().toPath().resolve("devices").resolve(d.getDeviceInfo().getSerialNumber() + ".properties");
	}
}
