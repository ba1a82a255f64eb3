/*
 * Handles the add button by turning the dialog's current script into a NATIVE command for the
 * dialog's element and appending it to the scenario. An empty end command is then appended after
 * it.
 */
package talberen;

import com.experitest.talberen.commands.ScriptCommands;

import talberen.actions.BaseAction;
import talberen.scriptbuilder.ScenarioManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddNativeCommandListener implements ActionListener {
	final ElementUiApiCallDialog	dialog;

	AddNativeCommandListener(final ElementUiApiCallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		BaseAction.externalActionPerformed("addButton", this);
		final ScriptCommands command = ScriptCommands.getInstance();
		// Element identification, index 0 and the script text are the same values ApiCallWorker
		// passes to runNativeAPICall, so the stored command matches what the test button runs.
		ScenarioManager.getInstance().addCommand(command.createCommand("NATIVE",
				dialog.elementIdentification, 0, dialog.scriptTextArea.getText()));
		ScenarioManager.getInstance().addEndEmptyCommand();
	}
}
