package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.Project;

import talberen.DialogDriver;
import talberen.SceneDriver;

/**
 * Extract an element from the selected area: a new element cropped to the selection, then an image added to it; without a
 * scene to extract from it stays disabled when the zone changes.
 */
class ExtractElementActionTest {
	@TempDir
	static Path home;

	@Test
	void cropsTheSelectionIntoANewElementAndAddsItToAnExistingOne() throws Exception {
		Project p = SceneDriver.project(home, "extract");
		SceneDriver.scene(SceneDriver.screen());
		SceneDriver.select(39, 59, 140, 120);
		Thread job = DialogDriver.inBackground(() -> ExtractElementAction.getInstance().act(null));
		SceneDriver.press(DialogDriver.waitFor("Add Image to Object"), "OK");
		SceneDriver.press(DialogDriver.waitFor("New Element"), "Ok");
		job.join(5000);

		ImageElement e = ElementModel.getInstance().getCurrentZone().getElements().get(0);
		File png = new File(new File(p.getFolder(), "default"), e.getName() + "_0.png");
		BufferedImage saved = ImageIO.read(png);
		assertEquals(100, saved.getWidth());
		assertEquals(60, saved.getHeight());
		assertEquals(0xFF0000, saved.getRGB(0, 0) & 0xFFFFFF);
		assertEquals(0xFF0000, saved.getRGB(99, 59) & 0xFFFFFF);

		AppContext2.getInstance().loadProject(null); // the element as read back from its zone folder
		SceneDriver.select(9, 9, 60, 60);
		job = DialogDriver.inBackground(() -> ExtractElementAction.getInstance().act(null));
		JDialog d = DialogDriver.waitFor("Add Image to Object");
		DialogDriver.onEdt(() -> {
			DialogDriver.find(d.getContentPane(), JRadioButton.class).get(1).doClick();
			DialogDriver.find(d.getContentPane(), JTable.class).get(0).setRowSelectionInterval(0, 0);
		});
		SceneDriver.press(d, "OK");
		job.join(5000);
		assertEquals(2, ElementModel.getInstance().getCurrentZone().getElements().get(0).getImageCount());
		assertTrue(new File(png.getParentFile(), e.getName() + "_1.png").isFile());
	}

	@Test
	void staysDisabledWhenANewZoneIsMadeWithoutScenes() throws Exception {
		SceneDriver.project(home, "noscenes");
		Thread job = DialogDriver.inBackground(() -> NewZoneAction.getInstance().act(null));
		JDialog d = DialogDriver.waitFor("New zone");
		DialogDriver.onEdt(() -> DialogDriver.find(d.getContentPane(), JTextField.class).get(0).setText("login"));
		SceneDriver.press(d, "Ok");
		DialogDriver.waitUntil(() -> !job.isAlive(), "the new zone is not made");
		assertEquals("login", ElementModel.getInstance().getCurrentZone().getName());
		assertFalse(ExtractElementAction.getInstance().isEnabled(), "enabled with no scene to extract from");
	}
}
