package talberen.projectmerge;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.model.Project;

import talberen.DialogDriver;

/** The merge's rules: an element with any image whose name the local zone has stays out whole; new zones come over; a project cannot merge itself or a folder without zones. */
class ProjectMergerTest {
	@TempDir
	static Path home;

	@Test
	void conflictKeepsTheWholeElementOutAndBadFoldersAreRefused() throws Exception {
		DialogDriver.openStudio(home);
		Project other = MergeFixture.project(home.resolve("other").toFile());
		// The local element mine owns pair_1.png, the name of pair's second image. So the whole of
		// pair stays out, pair_0.png included.
		MergeFixture.zone(other, "default", "pair", 0xff0000, "pair_0.png", "pair_1.png");
		// The zone extra exists only in the other project, so it comes over whole.
		MergeFixture.zone(other, "extra", "solo", 0x00ff00, (String) null);
		Project current = MergeFixture.project(home.resolve("current").toFile());
		MergeFixture.zone(current, "default", "mine", 0x0000ff, "pair_1.png");
		MergeFixture.open(current);

		// The merge shows modal dialogs, so it runs on its own thread while this test answers them
		// in order: conflicts first, then the summary.
		Thread job = DialogDriver.inBackground(() -> ProjectMerger.mergeProjects(other.getFolder()));
		assertTrue(DialogDriver.answer("Merge conflicts", JOptionPane.OK_OPTION).contains("merged: pair_1.png"));
		assertTrue(DialogDriver.answer("Merge summary", JOptionPane.OK_OPTION).contains("extra (1): solo"));
		job.join(5000);
		File local = new File(current.getFolder(), "default");
		assertFalse(MergeFixture.names(local).contains("pair_0.png"), "no image of a conflicting element is copied");
		assertFalse(MergeFixture.names(local).contains("pair.element"));
		assertTrue(MergeFixture.names(new File(current.getFolder(), "extra")).containsAll(
				java.util.List.of("zone.properties", "solo.element", "solo_0.png")));

		// There are three refusals: the project's own folder, an existing folder with no zones
		// (the scenes folder) and a folder that does not exist.
		for (File refused : new File[] { current.getFolder(), current.getScenesDirectory(), new File(home.toFile(), "none") }) {
			job = DialogDriver.inBackground(() -> ProjectMerger.mergeProjects(refused));
			String message = DialogDriver.answer("Merge project", JOptionPane.OK_OPTION);
			job.join(5000);
			assertTrue(message.contains(refused.equals(current.getFolder()) ? "into itself"
					: refused.exists() ? "No zones" : "does not exist"), message);
		}
		DialogDriver.closeDialogs();
	}
}
