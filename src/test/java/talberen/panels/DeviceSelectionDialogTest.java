package talberen.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.ImageElement;
import com.experitest.image.ScanType;

import talberen.DeviceDriver;
import talberen.DialogDriver;
import talberen.SceneDriver;
import talberen.app.controller.ApplicationController;

/** Test an element on a device: its image is looked for in the phone's screen, found once, within the scan's tolerance. */
class DeviceSelectionDialogTest {
	@TempDir
	static Path home;

	private static String run(ImageElement e) throws Exception {
		DeviceSelectionDialog[] d = new DeviceSelectionDialog[1];
		SwingUtilities.invokeLater(() -> {
			d[0] = new DeviceSelectionDialog(ApplicationController.getInstance().getFrame(), true, e);
			d[0].setVisible(true);
		});
		DialogDriver.waitUntil(() -> d[0] != null && d[0].isShowing(), "no test dialog");
		SceneDriver.press(d[0], "Run");
		// Row 2, column 1 holds the result. "ound" matches both "Found" and "Not_Found", so either
		// result ends the wait.
		DialogDriver.waitUntil(() -> ("" + d[0].model.getValueAt(2, 1)).contains("ound"), "no result: " + d[0].model.getValueAt(2, 1));
		// Read before the dialog is disposed.
		Object[] result = { d[0].model.getValueAt(2, 1), d[0].model.getValueAt(2, 3) };
		DialogDriver.onEdt(() -> d[0].dispose());
		// For example "Found 1".
		return result[0] + " " + result[1];
	}

	@Test
	void findsTheElementImageOnThePhoneWithinTolerance() throws Exception {
		SceneDriver.project(home, "test");
		DeviceDriver.addAndSelect(home, "testphone");
		BufferedImage screen = SceneDriver.screen();
		// The element is a 110 by 70 cut of the screen, taken at 35,55.
		ImageElement e = SceneDriver.element("box", SceneDriver.screen().getSubimage(35, 55, 110, 70));
		// Written to the file named by talberen.sim.screen, which the phone's screen is read from.
		ImageIO.write(screen, "png", new File(System.getProperty("talberen.sim.screen")));
		assertEquals("Found 1", run(e));

		Graphics2D g = screen.createGraphics(); // the box a little darker: a tolerance scan still finds it, an exact one not
		// A colour near the box's red, so the match is close but not exact.
		g.setColor(new Color(0xF00808));
		// Only the box area is repainted. The cut spans 35 to 145 by 55 to 125, so a 5 px border
		// of it keeps its pixels.
		g.fillRect(40, 60, 100, 60);
		g.dispose();
		ImageIO.write(screen, "png", new File(System.getProperty("talberen.sim.screen")));
		assertEquals("Found 1", run(e));
		// The same screen with an exact scan. Only the first word is compared, since the count
		// after it may differ.
		e.getHolder().setScanAlgorithm(ScanType.EXACT.getValue());
		assertEquals("Not_Found", run(e).split(" ")[0]);
	}
}
