package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.agent.AgentService;
import com.experitest.utils.Messages;

import talberen.agent.AgentPropertiesAction;
import talberen.scriptbuilder.SampleScript;
import talberen.scriptbuilder.codegen.TranslatorRegistry;

/** Configure the local agents without a licence: the gate leaves every agent Disabled, with no port, start or stop to use; Refresh keeps that.
 * The port set for the run is the agent's and the generated code's. */
class AgentsConfigDialogTest {

	@TempDir
	static Path home;

	static {
		// The static block runs before any test, so the port is set before the studio starts.
		System.setProperty("agent.port", "8945"); // as the start's -Dagent.port=8945
	}

	@Test
	void agentsAreDisabledWithoutLicence() throws Exception {
		DialogDriver.openStudio(home);
		try {
			AgentPropertiesAction.getInstance().actionPerformed(null);
			JDialog d = DialogDriver.waitFor(Messages.getString("agentsConfiguration.Dialog.title"));
			// The second pass checks that Refresh left everything as the first pass found it.
			for (int pass = 0; pass < 2; pass++) {
				DialogDriver.onEdt(() -> {
					// Ten agents, each labelled Disabled.
					assertEquals(10, DialogDriver.find(d, JLabel.class).stream().filter(l -> "Disabled".equals(l.getText())).count());
					// The spinner shows the agent's port but cannot be changed.
					assertEquals(AgentService.getInstance().getAgentPort(), DialogDriver.find(d, JSpinner.class).get(0).getValue());
					assertFalse(DialogDriver.find(d, JSpinner.class).get(0).isEnabled());
					List<JButton> buttons = DialogDriver.find(d, JButton.class);
					// Buttons without text are the start and stop buttons; none may be enabled.
					assertTrue(buttons.stream().filter(b -> b.getText() == null || b.getText().isEmpty()).noneMatch(AbstractButton::isEnabled),
							"start and stop are off");
					// doClick(0) presses with no delay, on the event thread.
					button(d, Messages.getString("refresh.Action.text")).doClick(0);
				});
			}
			DialogDriver.onEdt(() -> button(d, "OK").doClick(0));
			// Fails with this message if OK does not close the dialog.
			DialogDriver.waitUntil(() -> !d.isShowing(), "OK does not close the dialog");
		} finally {
			// Dialogs are closed even when an assertion fails.
			DialogDriver.closeDialogs();
		}
	}

	/** Started with -Dagent.port, the agent listens on that port and the generated code connects to it. */
	@Test
	void agentAndGeneratedCodeShareThePort() throws Exception {
		DialogDriver.openStudio(home);
		assertEquals(8945, AgentService.getInstance().getAgentPort());
		// The generated JUnit 4 code must use the same port as the agent.
		assertTrue(TranslatorRegistry.getInstance().findTranslator("Java (junit 4)").generate(SampleScript.current(false))
				.contains("private int port = 8945;"));
	}

	static JButton button(JDialog d, String text) {
		// get() throws when no button has the text, failing the test.
		return DialogDriver.find(d, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}
}
