package talberen.eventlog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.services.Severity;
import com.experitest.utils.Messages;

import talberen.DialogDriver;
import talberen.app.controller.ApplicationController;
import talberen.log.view.LogViewController;

/** The event log's configuration dialog: turning the time column off applies to the next events; Configure shows the saved severity. */
class LogConfigurationDialogTest {
	@TempDir
	static Path home;

	@Test
	void timeColumnTurnedOffInTheDialog() throws Exception {
		DialogDriver.openStudio(home);
		// invokeLater, because the dialog is waited for by its title on this thread.
		SwingUtilities.invokeLater(() -> new ConfigurationButtonListener(null).actionPerformed(null));
		LogConfigurationDialog d = (LogConfigurationDialog) DialogDriver.waitFor(Messages.getString("logConfiguration.Dialog.title"));
		// Time is on when the dialog first opens, so the click below turns it off.
		assertTrue(d.getTimeCheckBox().isSelected());
		// The click and OK run in one event-thread task, with nothing running between them.
		SwingUtilities.invokeAndWait(() -> {
			d.getTimeCheckBox().doClick();
			DialogDriver.find(d, JButton.class).stream().filter(b -> Messages.getString("ok.Action.text").equals(b.getText()))
					.findFirst().get().doClick();
		});
		// An empty task lets everything OK queued on the event thread run before the check.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(LogViewController.INSTANCE.getLogConfigurationData().isTimeEnabled());
		LogViewController.INSTANCE.reportEvent("Test_Executor", "no time here", Severity.Info);
		// The same empty task lets the log panel take the new event before its text is read.
		SwingUtilities.invokeAndWait(() -> { });
		String log = DialogDriver.find(ApplicationController.getInstance().getFrame(), LogPanel.class).get(0).logTextArea.getText();
		// Stripped first, so a trailing newline does not leave an empty last line. The last line
		// is the new event, with no time column.
		String[] lines = log.strip().split("\n");
		assertEquals("no time here", lines[lines.length - 1].strip());
	}

	@Test
	void configureShowsTheSavedSeverity() throws Exception {
		DialogDriver.openStudio(home);
		SwingUtilities.invokeLater(() -> new ConfigurationButtonListener(null).actionPerformed(null));
		LogConfigurationDialog chosen = (LogConfigurationDialog) DialogDriver.waitFor(Messages.getString("logConfiguration.Dialog.title"));
		SwingUtilities.invokeAndWait(() -> {
			chosen.getSeverityCombo().setSelectedItem(Severity.Debug);
			DialogDriver.find(chosen, JButton.class).stream().filter(b -> Messages.getString("ok.Action.text").equals(b.getText()))
					.findFirst().get().doClick();
		});
		// Polled, because the saved severity may arrive after OK returns.
		DialogDriver.waitUntil(() -> LogViewController.INSTANCE.getLogConfigurationData().getGeneralSeverity() == Severity.Debug, "not saved");
		// A second, fresh dialog; it must show Debug from the saved configuration.
		SwingUtilities.invokeLater(() -> new ConfigurationButtonListener(null).actionPerformed(null));
		LogConfigurationDialog d = (LogConfigurationDialog) DialogDriver.waitFor(Messages.getString("logConfiguration.Dialog.title"));
		assertEquals(Severity.Debug, d.getSeverityCombo().getSelectedItem());
		SwingUtilities.invokeAndWait(d::dispose);
	}
}
