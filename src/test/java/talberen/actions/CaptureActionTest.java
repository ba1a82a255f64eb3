package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.model.SceneManager;

import talberen.DeviceDriver;
import talberen.DialogDriver;
import talberen.SceneDriver;

/** Capture a scene: from the simulated phone chosen in the switch-window dialog, then from the clipboard. */
class CaptureActionTest {
	@TempDir
	static Path home;

	@Test
	void capturesThePhoneScreenAndTheClipboardImage() throws Exception {
		SceneDriver.project(home, "capture");
		DeviceDriver.addAndSelect(home, "capturephone");
		// The screen image is written to the file the talberen.sim.screen property names before
		// the capture starts.
		ImageIO.write(SceneDriver.screen(), "png", new File(System.getProperty("talberen.sim.screen")));

		// In the background because the action waits on the Switch window dialog that the next
		// line answers.
		Thread job = DialogDriver.inBackground(() -> CaptureAction.getInstance().act(null));
		SceneDriver.press(DialogDriver.waitFor("Switch window"), "OK");
		job.join(5000);
		BufferedImage scene = SceneManager.getInstance().getCurrentScene().getImage();
		assertEquals(180, scene.getWidth());
		// The mask drops the alpha byte, so only the RGB value is compared.
		assertEquals(0xFF0000, scene.getRGB(50, 70) & 0xFFFFFF);

		BufferedImage clip = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		// The clipboard offers only imageFlavor and returns the 20 × 10 image for any flavour
		// asked.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.imageFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor f) {
				return DataFlavor.imageFlavor.equals(f);
			}

			public Object getTransferData(DataFlavor f) {
				return clip;
			}
		}, null);
		job = DialogDriver.inBackground(() -> CaptureAction.getInstance().act(null));
		SceneDriver.press(DialogDriver.waitFor("Switch window"), "OK");
		job.join(5000);
		// Two scenes, phone then clipboard; a width of 20 tells the clipboard image from the
		// 180-wide screen.
		assertEquals(2, SceneManager.getInstance().getSceneCount());
		assertEquals(20, SceneManager.getInstance().getCurrentScene().getImage().getWidth());
	}
}
