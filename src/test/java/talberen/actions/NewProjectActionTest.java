package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.Project;

import talberen.ApprovableDialog;
import talberen.DialogDriver;

/** New project: the folder named in the dialog is created with its properties, loaded, and shown in the title. */
class NewProjectActionTest {
	@TempDir
	static Path home;

	@Test
	void newProjectIsCreatedLoadedAndTitled() throws Exception {
		DialogDriver.openStudio(home);
		File folder = home.resolve("projects/shop").toFile();
		// The file gives the substitution checked below: "Cart" becomes "Panier".
		Path subst = Files.writeString(home.resolve("fr.properties"), "Cart=Panier\n");
		// The dialog is modal, so the action runs off this thread; the join waits at most 10
		// seconds.
		Thread job = DialogDriver.inBackground(() -> NewProjectAction.getInstance().newProject(true));
		JDialog dialog = DialogDriver.waitFor("New project");
		DialogDriver.onEdt(() -> {
			for (JTextField f : DialogDriver.find(dialog, JTextField.class)) {
				// The text field inside a combo box is the folder editor; every other field gets
				// the substitution file path.
				boolean path = SwingUtilities.getAncestorOfClass(JComboBox.class, f) != null;
				f.setText(path ? folder.getPath() : subst.toString());
			}
			DialogDriver.find(dialog, JTextArea.class).get(0).setText("Shop app");
			((ApprovableDialog) dialog).okButton.doClick();
		});
		job.join(10000);
		DialogDriver.closeDialogs();

		Project project = AppContext2.getInstance().getProject();
		// The project holds the absolute form of the folder.
		assertEquals(folder.getAbsoluteFile(), project.getFolder());
		Properties saved = new Properties();
		try (Reader in = new FileReader(new File(folder, "project.properties"))) {
			saved.load(in);
		}
		assertEquals("Shop app", saved.getProperty("description"));
		// The property keeps the path as it was typed.
		assertEquals(subst.toString(), saved.getProperty("text_substitutions"));
		assertEquals("Panier", project.getTextSubstitutions().substitute("Cart"));
		// The title shows the folder's name.
		DialogDriver.waitForTitle("shop");
	}
}
