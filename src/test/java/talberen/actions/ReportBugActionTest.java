package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.common.FileLocator;
import com.experitest.lcmt.ToolCategory;
import com.experitest.lcmt.ToolConnections;

import talberen.DialogDriver;

/** Report a bug: connect the tracker, fill the bug form (a summary is required) and the bug is filed with its id. */
class ReportBugActionTest {

	@TempDir
	static Path home;

	@Test
	void bugIsFiledInTheTracker() throws Exception {
		DialogDriver.openStudio(home);
		// Disconnected first so the report begins with the connect prompt.
		ToolConnections.disconnect(ToolCategory.BUG);
		// The tracker keeps each project as a folder under the working directory, named as entered
		// in the prompt.
		File project = new File(new File(FileLocator.getWorkingDir(), "tracker"), "Shop");
		try {
			new ReportBugAction().actionPerformed(null);
			JDialog connect = DialogDriver.waitFor("Input");
			DialogDriver.onEdt(() -> {
				JOptionPane pane = DialogDriver.find(connect, JOptionPane.class).get(0);
				pane.setInputValue("Shop");
				pane.setValue(JOptionPane.OK_OPTION);
			});
			// An empty summary closes the form without filing, so BUG-1 does not exist.
			fill("", "no summary");
			assertFalse(new File(project, "BUG-1").exists(), "a bug without a summary is not filed");

			// The connection from the first report is kept, so this report goes straight to the
			// form.
			new ReportBugAction().actionPerformed(null);
			fill("Login does nothing", "Tap Login");
			// It is the first bug filed, so its id is BUG-1.
			assertTrue(DialogDriver.answer("Bug Reported", JOptionPane.OK_OPTION).contains("BUG-1"));
			Properties bug = new Properties();
			try (FileReader in = new FileReader(new File(project, "BUG-1/bug.properties"))) {
				bug.load(in);
			}
			assertEquals("Login does nothing", bug.getProperty("summary"));
			assertEquals("Tap Login", bug.getProperty("description"));
		} finally {
			DialogDriver.closeDialogs();
		}
	}

	static JDialog form() throws InterruptedException {
		return DialogDriver.waitFor("Report a bug to");
	}

	static void fill(String summary, String description) throws Exception {
		JDialog form = form();
		DialogDriver.onEdt(() -> {
			DialogDriver.find(form, JTextField.class).get(0).setText(summary);
			DialogDriver.find(form, JTextArea.class).get(0).setText(description);
			DialogDriver.find(form, JOptionPane.class).get(0).setValue(JOptionPane.OK_OPTION);
		});
		// Waits until the form closes, which it does even without a summary, before anything is
		// checked.
		DialogDriver.waitUntil(() -> !form.isShowing(), "bug form still open");
	}
}
