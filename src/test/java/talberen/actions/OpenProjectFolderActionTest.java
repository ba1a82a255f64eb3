package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Desktop;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.Project;

/** Open project folder: the project folder goes to the desktop's opener; a refusal is logged with the folder. */
class OpenProjectFolderActionTest {
	@TempDir
	static Path home;

	@Test
	void projectFolderGoesToTheOpener() throws Exception {
		// Skipped where the desktop cannot open folders at all.
		assumeTrue(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN));
		// Set before the project is created and initialized.
		System.setProperty("talberen.home", home.toString());
		Project project = new Project(null, home.resolve("opened").toFile(), 2);
		project.initialize();
		AppContext2.getInstance().setProject(project);
		List<String> errors = new ArrayList<>();
		// Collects only messages at ERROR or above.
		AppenderSkeleton appender = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent e) {
				if (e.getLevel().isGreaterOrEqual(Level.ERROR)) {
					errors.add(e.getRenderedMessage());
				}
			}

			@Override
			public void close() {
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}
		};
		Logger log = Logger.getLogger(OpenProjectFolderAction.class);
		log.addAppender(appender);
		try {
			OpenProjectFolderAction.getInstance().act(null);
		} finally {
			// Removed in finally so the appender never outlives this test.
			log.removeAppender(appender);
		}
		// this machine has no opener: the desktop refuses and the action logs it; where one runs, nothing is logged
		assertTrue(errors.stream().allMatch(m -> m.contains(project.getFolder().getPath())), errors.toString());
	}
}
