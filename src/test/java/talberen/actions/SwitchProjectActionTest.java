package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.Project;

import talberen.ApprovableDialog;
import talberen.DialogDriver;
import com.experitest.utils.Messages;

/** Switch project: an existing project folder loads; an empty folder is initialised through the properties dialog. */
class SwitchProjectActionTest {
	@TempDir
	static Path home;

	@Test
	void existingProjectLoadsAndEmptyFolderIsInitialised() throws Exception {
		// The static temp folder is the studio home, and the project folders for this test are
		// made inside it.
		DialogDriver.openStudio(home);
		File existing = home.resolve("old").toFile();
		Project old = new Project(null, existing, 2);
		old.setDescription("made before");
		old.initialize();
		// switchTo returns the thread running the switch; joining it waits until the project is
		// loaded before its description is read.
		switchTo(existing).join(10000);
		assertEquals("made before", AppContext2.getInstance().getProject().getDescription());
		DialogDriver.waitForTitle("old");

		File empty = home.resolve("empty").toFile();
		empty.mkdirs();
		// For an empty folder the switch stops at the properties dialog, so the thread is joined
		// only after that dialog is approved.
		Thread job = switchTo(empty);
		JDialog props = DialogDriver.waitFor("Project properties");
		DialogDriver.onEdt(() -> {
			DialogDriver.find(props, JTextArea.class).get(0).setText("fresh");
			((ApprovableDialog) props).okButton.doClick();
		});
		job.join(10000);
		DialogDriver.waitForTitle("empty");
		DialogDriver.closeDialogs();
		assertEquals(empty.getAbsoluteFile(), AppContext2.getInstance().getProject().getFolder());
		assertEquals("fresh", Project.load(empty).getDescription());
		assertTrue(new File(empty, "scenes").isDirectory() && new File(empty, "scenarios").isDirectory());
		// The recent projects list puts the newest first: the empty folder switched to last, then
		// the earlier one.
		assertEquals(Arrays.asList(empty.getAbsolutePath(), existing.getAbsolutePath()),
				AppContext2.getInstance().getRecentProjects().subList(0, 2));
	}

	/** Picks the folder in the switch dialog (its recent-projects combo) and approves it. */
	private static Thread switchTo(File folder) throws Exception {
		// act runs off the event thread because it waits on the dialog, which the test then fills
		// in on the event thread.
		Thread job = DialogDriver.inBackground(() -> SwitchProjectAction.getInstance().act(null));
		JDialog dialog = DialogDriver.waitFor(Messages.getString("projectSwitch.Dialog.title"));
		DialogDriver.onEdt(() -> {
			JComboBox<?> combo = DialogDriver.find(dialog, JComboBox.class).get(0);
			((JTextField) combo.getEditor().getEditorComponent()).setText(folder.getPath());
			((ApprovableDialog) dialog).okButton.doClick();
		});
		return job;
	}
}
