package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.model.AppContext2;

/** Sharing the script's code with the IDE add-ons is behind the licence: with none, nothing is handed to the writer. */
class ShareCodeWriterTest {

	@TempDir
	static Path home;

	@Test
	void noLicenceSharesNoCode() throws Exception {
		// No licence is installed here, unlike in ShowCodeActionTest.
		System.setProperty("talberen.home", home.toString());
		SampleScript.current(true);
		ShowCodeAction action = ShowCodeAction.getInstance();
		SwingUtilities.invokeAndWait(action::update);
		assertNull(action.cSharpShareCode.get());
		assertNull(action.javaShareCode.get());
		File scenarios = new File(AppContext2.getInstance().getProject().getProjectDirectory(), "scenarios");
		// Untitled is the new script's name, so no shared file is written under either language's
		// extension.
		assertFalse(new File(scenarios, "Untitled.cs").exists() || new File(scenarios, "Untitled.java").exists());
	}
}
