package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talberen.DialogDriver;

/** New, open, save, save as and record a script without a licence: the actions stay off and nothing is written. */
class ScriptFileLicenceGateTest {
	@TempDir
	static Path home;

	@Test
	void scriptFilesAndRecordingAreGatedWithoutALicence() throws Exception {
		DialogDriver.openStudio(home);
		SwingUtilities.invokeAndWait(() -> {
			ScriptBuilder2.getInstance();
			for (javax.swing.Action a : new javax.swing.Action[] { NewScriptAction.getInstance(), OpenScriptAction.getInstance(),
					SaveScriptAction.getInstance(), SaveAsScriptAction.getInstance(), RecordAction.getInstance() }) {
				// Each action is switched on directly. The licence gate must keep it off, and the
				// action's name identifies the one that stays on.
				a.setEnabled(true);
				assertFalse(a.isEnabled(), String.valueOf(a.getValue(javax.swing.Action.NAME)));
			}
		});
		File file = home.resolve("script.xml").toFile();
		// Saving is called past the disabled actions, and the file must still not be written.
		ScenarioManager.getInstance().getCurrentScenario().save(file);
		assertFalse(file.exists());
	}
}
