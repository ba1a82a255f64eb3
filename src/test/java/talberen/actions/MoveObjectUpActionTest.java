package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ProjectModel;

import talberen.DialogDriver;
import talberen.SceneDriver;

/** Move the selected element up, then down: the zone keeps the new order on disk. */
class MoveObjectUpActionTest {
	@TempDir
	static Path home;

	@Test
	void movesTheSelectedElementUpAndDown() throws Exception {
		SceneDriver.project(home, "order");
		SceneDriver.element("first", new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
		SceneDriver.element("second", new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
		DialogDriver.onEdt(() -> {
			// Two steps of next() leave "second" selected, as the first assertion shows.
			ProjectModel.getInstance().next();
			ProjectModel.getInstance().next();
		});
		MoveObjectUpAction.getInstance().act(null);
		// Reloading reads the zone back from disk, so the assertions check the saved order.
		AppContext2.getInstance().loadProject(null);
		assertEquals("[second, first]", ElementModel.getInstance().getCurrentZone().getElements().toString());

		// After the reload, one next() selects "second", which is now on top.
		DialogDriver.onEdt(() -> ProjectModel.getInstance().next());
		MoveObjectDownAction.getInstance().act(null);
		AppContext2.getInstance().loadProject(null);
		assertEquals("[first, second]", ElementModel.getInstance().getCurrentZone().getElements().toString());
	}
}
