package talberen.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DevicePlatform;
import com.experitest.device.SimulatedPhone;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;

import talberen.DialogDriver;

/** The screen saver: a save that fails (its file can't be written) waits as long as a good one before the next. */
class ScreenSaveThreadTest {

	@TempDir
	Path home;

	@Test
	void failedSaveWaitsBeforeTheNext() throws Exception {
		System.setProperty("talberen.home", home.toString());
		ImageIO.write(new BufferedImage(48, 80, BufferedImage.TYPE_INT_RGB), "png", home.resolve("screen.png").toFile());
		AndroidDevice d = new AndroidDevice(new DeviceInfo("Saved", "SAVE-1", DevicePlatform.ANDROID),
				new SimulatedPhone("SAVE-1", DevicePlatform.ANDROID, home.resolve("screen.png").toFile()));
		AtomicInteger paintings = new AtomicInteger();
		ScreenPanel screen = new ScreenPanel(null, d, null) {
			@Override
			public BufferedImage paintedImage() {
				paintings.incrementAndGet();
				return super.paintedImage();
			}
		};
		Files.createFile(home.resolve("plain"));
		ScreenSaveThread saver = new ScreenSaveThread(home.resolve("plain").resolve("screen.png").toFile(), screen); // under a plain file
		saver.start();
		screen.setImageEnableListener(saver); // the screen has arrived: saving begins
		DialogDriver.waitUntil(() -> paintings.get() > 0, "the saver does not take the screen");
		Thread.sleep(1000);
		assertEquals(1, paintings.get(), "a failed save is tried again at once");
		saver.stop = true;
		screen.close();
	}
}
