package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.ImageItem;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectModel;

import talberen.DialogDriver;
import talberen.SceneDriver;

/** Delete a zone: after the confirmation its folder is renamed to name_, and the zone leaves the zone list and its table at once. */
class DeleteZoneActionTest {
	@TempDir
	static Path home;

	@Test
	void renamesTheFolderAndTheZoneIsGone() throws Exception {
		Project p = SceneDriver.project(home, "delete");
		// A zone with no images and no rectangle, saved and made current so the action deletes it.
		ImageItem zone = new ImageItem(null, "cart", new ArrayList<>(), (Rectangle) null);
		ElementModel.getInstance().saveElement(zone);
		AppContext2.getInstance().setCurrentZone(zone);
		// The element goes into the current zone, so it is deleted along with it.
		SceneDriver.element("pay", new java.awt.image.BufferedImage(5, 5, java.awt.image.BufferedImage.TYPE_INT_RGB));
		Thread job = DialogDriver.inBackground(() -> DeleteZoneAction.getInstance().act(null));
		DialogDriver.answer("Delete zone", JOptionPane.OK_OPTION);
		job.join(5000);

		// The folder is renamed to cart_, not removed.
		assertTrue(new File(p.getFolder(), "cart_").isDirectory());
		assertEquals("[default]", ElementModel.getInstance().getZones().toString());
		// The table is empty at once, without reloading the project.
		assertEquals(0, ProjectModel.getInstance().getRowCount());
	}
}
