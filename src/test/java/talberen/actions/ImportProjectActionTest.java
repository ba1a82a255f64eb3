package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.Project;

import talberen.DialogDriver;
import talberen.projectmerge.MergeFixture;

/** Merge project: another project's non-conflicting elements come over with images and scenes; the user is told what merged and what conflicted. */
class ImportProjectActionTest {
	@TempDir
	static Path home;

	@Test
	void elementsAreMergedAndConflictsListed() throws Exception {
		DialogDriver.openStudio(home);
		Project other = MergeFixture.project(home.resolve("other").toFile());
		MergeFixture.zone(other, "default", "login", 0xff0000, (String) null);
		MergeFixture.zone(other, "default", "logo", 0x0000ff, (String) null);
		Project current = MergeFixture.project(home.resolve("current").toFile());
		// With the current project's scene_1.png gone, finding it after the merge shows the scene
		// came from the other project.
		Files.delete(current.getScenesDirectory().toPath().resolve("scene_1.png"));
		// Both projects hold "logo" in zone "default", so logo conflicts; "login" exists only in
		// the other project.
		MergeFixture.zone(current, "default", "logo", 0x00ff00, (String) null);
		Path logo = current.getFolder().toPath().resolve("default/logo_0.png");
		// Read before the merge so the check below compares against the image this project had.
		byte[] ownLogo = Files.readAllBytes(logo);
		MergeFixture.open(current);

		// The action shows modal dialogs, so it runs off this thread and the driver answers them
		// here.
		Thread job = DialogDriver.inBackground(() -> ImportProjectAction.getInstance().act(null));
		DialogDriver.answer("Merge project", JOptionPane.OK_OPTION);
		JDialog chooser = DialogDriver.waitFor("Choose the project to merge");
		DialogDriver.onEdt(() -> {
			JFileChooser fc = DialogDriver.find(chooser, JFileChooser.class).get(0);
			fc.setSelectedFile(other.getFolder());
			fc.approveSelection();
		});
		// The conflicts dialog comes before the summary, and they are answered in that order.
		assertTrue(DialogDriver.answer("Merge conflicts", JOptionPane.OK_OPTION).contains("logo_0.png"));
		assertTrue(DialogDriver.answer("Merge summary", JOptionPane.OK_OPTION).contains("default (1): login"));
		job.join(5000);

		File zone = new File(current.getFolder(), "default");
		assertTrue(MergeFixture.names(zone).containsAll(java.util.List.of("login.element", "login_0.png", "login_0.properties")));
		assertTrue(new File(current.getScenesDirectory(), "scene_1.png").isFile(), "the element's scene comes along");
		assertArrayEquals(ownLogo, Files.readAllBytes(logo), "a conflicting image is not overwritten");
		DialogDriver.waitUntil(() -> ElementModel.getInstance().getZone("default").findElement("login") != null,
				"the merged element is not loaded");
		DialogDriver.closeDialogs();
	}
}
