package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.ImageItem;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.Project;

import talberen.DialogDriver;
import talberen.SceneDriver;

/** Edit a zone: renaming it renames its folder, and the zone stays current under its new name. */
class EditZoneActionTest {
	@TempDir
	static Path home;

	@Test
	void renamesTheZoneAndItsFolder() throws Exception {
		Project p = SceneDriver.project(home, "edit");
		ImageItem zone = new ImageItem(null, "login", new ArrayList<>(), (Rectangle) null);
		ElementModel.getInstance().saveElement(zone);
		AppContext2.getInstance().setCurrentZone(zone);
		Thread job = DialogDriver.inBackground(() -> EditZoneAction.getInstance().act(null));
		JDialog d = DialogDriver.waitFor("Edit zone");
		// The first text field of the dialog holds the zone's name.
		DialogDriver.onEdt(() -> DialogDriver.find(d.getContentPane(), JTextField.class).get(0).setText("signin"));
		SceneDriver.press(d, "Ok");
		job.join(5000);

		assertTrue(new File(p.getFolder(), "signin").isDirectory());
		// The renamed zone is still the current one.
		assertEquals("signin", ElementModel.getInstance().getCurrentZone().getName());
		// The old name finds no zone.
		assertNull(ElementModel.getInstance().getZone("login"));
	}
}
