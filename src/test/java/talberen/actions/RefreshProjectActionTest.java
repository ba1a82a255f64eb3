package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.Project;

import talberen.DialogDriver;

/** Refresh project: a zone written to the project folder after loading shows up in the element model. */
class RefreshProjectActionTest {
	@TempDir
	static Path home;

	@Test
	void refreshReadsZonesChangedOnDisk() throws Exception {
		DialogDriver.openStudio(home);
		Project project = new Project(null, home.resolve("fresh").toFile(), 2);
		project.initialize();
		AppContext2.getInstance().setProject(project);
		// Loaded before the zone exists, so its later appearance can only come from the refresh.
		AppContext2.getInstance().loadProject(null);
		assertNull(ElementModel.getInstance().getZone("added"));

		// Written straight to disk, without going through the element model.
		ImageItem zone = new ImageItem(new File(project.getFolder(), "added"), "added", (List<?>) null, (String) null);
		zone.getModifiableElements().add(new ImageElement("buy"));
		zone.save();
		// The join waits at most 5 seconds and the model may update after it, so the test then
		// polls.
		DialogDriver.inBackground(() -> RefreshProjectAction.getInstance().refresh(false)).join(5000);
		DialogDriver.waitUntil(() -> ElementModel.getInstance().getZone("added") != null, "zone not reloaded");
		// Closes any dialog the refresh left open before checking.
		DialogDriver.closeDialogs();
		assertEquals("buy", ElementModel.getInstance().getZone("added").getElements().get(0).getName());
	}

	@Test
	void aBadElementFileSkipsOnlyThatElement() throws Exception {
		DialogDriver.openStudio(home);
		Project project = new Project(null, home.resolve("spoiled").toFile(), 2);
		project.initialize();
		AppContext2.getInstance().setProject(project);
		AppContext2.getInstance().loadProject(null);

		File folder = new File(project.getFolder(), "mixed");
		ImageItem zone = new ImageItem(folder, "mixed", (List<?>) null, (String) null);
		zone.getModifiableElements().add(new ImageElement("a"));
		zone.getModifiableElements().add(new ImageElement("b"));
		zone.save();
		// The extra line appended to a's element file makes "a" fail to load; "b" in the same zone
		// must still load.
		Files.writeString(new File(folder, "a" + ImageItem.ELEMENT_EXT).toPath(), "text.color=red\n", StandardOpenOption.APPEND);
		DialogDriver.inBackground(() -> RefreshProjectAction.getInstance().refresh(false)).join(5000);
		DialogDriver.waitUntil(() -> ElementModel.getInstance().getZone("mixed") != null, "zone not reloaded");
		DialogDriver.closeDialogs();
		assertArrayEquals(new String[] { "b" }, ElementModel.getInstance().getZone("mixed").getNames(), "elements loaded");
	}
}
