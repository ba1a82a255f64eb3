package com.experitest.talberen.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The recent projects the switch dialog offers: newest first, each once, at most ten, only folders still there; kept in the settings file. */
class AppContext2Test {
	/**
	 * Static, so one home folder serves the whole class.
	 */
	@TempDir
	static Path home;

	@Test
	void recentProjectsAreNewestFirstDistinctBoundedAndExisting() throws Exception {
		// Settings are written under the temporary home.
		System.setProperty("talberen.home", home.toString());
		AppContext2 app = AppContext2.getInstance();
		Project[] projects = new Project[12];
		for (int i = 0; i < projects.length; i++) {
			projects[i] = new Project(null, home.resolve("p" + i).toFile(), 2);
			projects[i].initialize();
			app.setProject(projects[i]);
		}
		// Opening p5 again moves it to the front without a second entry.
		app.setProject(projects[5]);
		List<String> recent = app.getRecentProjects();
		// Twelve projects were opened, and the list keeps ten.
		assertEquals(10, recent.size());
		// p5 is followed by p11 and p10; p0 and p1 have fallen off.
		assertEquals(List.of(path(projects[5]), path(projects[11]), path(projects[10])), recent.subList(0, 3));
		assertEquals(1, recent.stream().filter(path(projects[5])::equals).count());

		FileUtils.deleteDirectory(projects[11].getFolder());
		// A project whose folder is gone is dropped when the list is read.
		assertFalse(app.getRecentProjects().contains(path(projects[11])));
		// A fresh reading of the settings file shows both values were saved.
		AppContext saved = new AppContext(app.getSettings().getFile());
		assertEquals(path(projects[5]), saved.getCurrentProjectDir().getAbsolutePath());
		assertEquals(app.getSettings().getProperty("recent.projects"), saved.getProperty("recent.projects"));
	}

	private static String path(Project p) {
		return p.getFolder().getAbsolutePath();
	}
}
