package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.SceneManager;

import talberen.DialogDriver;
import talberen.SceneDriver;

/** Delete the current scene, then all scenes, each after its confirmation; their files go with them. */
class DeleteSceneActionTest {
	@TempDir
	static Path home;

	@Test
	void deletesTheCurrentSceneThenAll() throws Exception {
		Project p = SceneDriver.project(home, "delete");
		for (int i = 0; i < 3; i++) {
			SceneDriver.scene(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB));
		}
		// Taken before the delete, while this scene is still current.
		File current = SceneManager.getInstance().getCurrentScene().getFile();
		Thread job = DialogDriver.inBackground(() -> DeleteSceneAction.getInstance().act(null));
		DialogDriver.answer("Delete scene", JOptionPane.OK_OPTION);
		job.join(5000);
		// Of the three scenes only the current one is deleted, file and entry.
		assertEquals(false, current.exists());
		assertEquals(2, SceneManager.getInstance().getSceneCount());

		job = DialogDriver.inBackground(() -> DeleteAllScenesAction.getInstance().act(null));
		DialogDriver.answer("Delete all scenes", JOptionPane.OK_OPTION);
		job.join(5000);
		DialogDriver.closeDialogs();
		assertEquals(0, SceneManager.getInstance().getSceneCount());
		// listFiles returns null if the scenes folder is gone, so this also asserts it still
		// exists.
		assertEquals(0, p.getScenesDirectory().listFiles((d, n) -> n.endsWith(".png")).length);
	}
}
