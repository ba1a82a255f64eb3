package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectModel;

import talberen.DialogDriver;
import talberen.SceneDriver;

/** Delete the selected element of the repository after the confirmation; its file goes with it. */
class DeleteElementActionTest {
	@TempDir
	static Path home;

	@Test
	void deletesTheSelectedElement() throws Exception {
		Project p = SceneDriver.project(home, "delete");
		SceneDriver.element("ok", new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
		SceneDriver.element("cancel", new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB));
		// Moves the selection on the event thread to "ok", which the action then deletes.
		DialogDriver.onEdt(() -> ProjectModel.getInstance().next());
		// In the background because the action waits on the confirmation.
		Thread job = DialogDriver.inBackground(() -> DeleteElementAction.getInstance().act(null));
		DialogDriver.answer("Delete element", JOptionPane.OK_OPTION);
		job.join(5000);

		assertEquals("[cancel]", ElementModel.getInstance().getCurrentZone().getElements().toString());
		// The element's file in the default zone folder goes with it.
		assertFalse(new File(new File(p.getFolder(), "default"), "ok.element").exists());
	}
}
