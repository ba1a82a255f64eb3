package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.Project;

import talberen.ApprovableDialog;
import talberen.DialogDriver;
import com.experitest.utils.Messages;

/** Project properties: description, language (chosen past the licence question) and substitution file are saved and read back. */
class ProjectPropertiesActionTest {
	@TempDir
	static Path home;

	@Test
	void propertiesAreSavedAndReadBack() throws Exception {
		DialogDriver.openStudio(home);
		Project project = new Project(null, home.resolve("props").toFile(), 2);
		project.initialize();
		// The dialog's label then shows "French (LANG_FRA)".
		project.setProperty("language", "LANG_FRA");
		AppContext2.getInstance().setProject(project);
		Path subst = Files.writeString(home.resolve("de.properties"), "Cart=Warenkorb\n");

		Thread job = DialogDriver.inBackground(() -> ProjectPropertiesAction.getInstance().act(null));
		// clicked once its modal loop runs (the job shows it off the event thread): the language's confirm dialog then shows
		JDialog dialog = DialogDriver.waitFor("Project properties");
		assertTrue(labels(dialog).contains("French (LANG_FRA)"));
		JButton setLanguage = DialogDriver.find(dialog, JButton.class).stream()
				.filter(b -> b.getText().equals(Messages.getString("projectProperties.SetLanguageButton.text"))).findFirst().get();
		// invokeLater because the click opens a modal language dialog, which this thread then
		// drives.
		SwingUtilities.invokeLater(setLanguage::doClick);
		JDialog languages = DialogDriver.waitFor("Language selection");
		DialogDriver.onEdt(() -> {
			// Chosen by display name; the project saves the code, LANG_DEU.
			DialogDriver.find(languages, JList.class).get(0).setSelectedValue("German", false);
			DialogDriver.find(languages, JButton.class).stream().filter(b -> "Ok".equals(b.getText())).findFirst().get().doClick();
		});
		// German is not licensed; answering Yes keeps the choice, as the saved LANG_DEU shows.
		DialogDriver.answer("Language not licensed", JOptionPane.YES_OPTION);
		DialogDriver.onEdt(() -> {
			DialogDriver.find(dialog, JTextArea.class).get(0).setText("Described");
			field(dialog).setText(subst.toString());
			((ApprovableDialog) dialog).okButton.doClick();
		});
		job.join(5000);

		// Loading the folder again checks what is on disk; the next assertion checks the open
		// project was updated too.
		Project saved = Project.load(project.getFolder());
		assertEquals("Described", saved.getDescription());
		assertEquals("LANG_DEU", saved.getProperty("language"));
		assertEquals("Warenkorb", saved.getTextSubstitutions().substitute("Cart"));
		assertEquals("Warenkorb", project.getTextSubstitutions().substitute("Cart"));

		// A second opening must show the saved values.
		job = DialogDriver.inBackground(() -> ProjectPropertiesAction.getInstance().act(null));
		JDialog again = DialogDriver.waitFor("Project properties");
		assertTrue(labels(again).contains("German (LANG_DEU)"));
		assertEquals("Described", DialogDriver.find(again, JTextArea.class).get(0).getText());
		assertEquals(subst.toString(), field(again).getText());
		// Disposed without OK so nothing is saved again.
		DialogDriver.onEdt(again::dispose);
		job.join(5000);
	}

	private static List<String> labels(JDialog dialog) {
		return DialogDriver.find(dialog, JLabel.class).stream().map(JLabel::getText).toList();
	}

	/** The substitution file field (the other text field is the folder combo's editor). */
	private static JTextField field(JDialog dialog) {
		return DialogDriver.find(dialog, JTextField.class).stream()
				.filter(f -> SwingUtilities.getAncestorOfClass(JComboBox.class, f) == null).findFirst().get();
	}
}
