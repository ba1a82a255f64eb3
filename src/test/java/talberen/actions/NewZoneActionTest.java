package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.ImageItem;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.Project;

import talberen.DialogDriver;
import talberen.SceneDriver;

/** New zone: the named zone is saved in its folder, becomes current and covers the full window (its panel's only choice). */
class NewZoneActionTest {
	@TempDir
	static Path home;

	@Test
	void savesANewFullWindowZone() throws Exception {
		Project p = SceneDriver.project(home, "zones");
		// A scene and a selection exist, yet the zone still comes out full-window.
		SceneDriver.scene(SceneDriver.screen());
		SceneDriver.select(20, 30, 80, 90);
		Thread job = DialogDriver.inBackground(() -> NewZoneAction.getInstance().act(null));
		JDialog d = DialogDriver.waitFor("New zone");
		DialogDriver.onEdt(() -> DialogDriver.find(d.getContentPane(), JTextField.class).get(0).setText("login"));
		SceneDriver.press(d, "Ok");
		job.join(5000);

		assertEquals("login", ElementModel.getInstance().getCurrentZone().getName());
		// Reloading from the zones directory checks what was written to disk.
		ElementModel.getInstance().load(p.getZonesDirectory());
		ImageItem zone = ElementModel.getInstance().getZone("login");
		assertTrue(zone.isFullWindows());
		// The zone's folder is named after the zone, directly under the project folder.
		assertEquals(new File(p.getFolder(), "login"), zone.getDirectory());
	}
}
