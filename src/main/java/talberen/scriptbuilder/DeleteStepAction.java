/*
 * Shared action, bound to the platform menu shortcut plus D, that asks the scenario manager to
 * delete a step. Whenever the command selection or a command name changes, it is disabled if the
 * current scenario holds exactly one command and enabled otherwise. Execution start disables it,
 * and execution end re-enables it.
 */
package talberen.scriptbuilder;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

public class DeleteStepAction extends BaseAction implements com.experitest.talberen.command.ScenarioListener, com.experitest.talberen.command.ExecutionListener {
	private static DeleteStepAction action = new DeleteStepAction();

	public static DeleteStepAction getInstance() {
		return action;
	}

	private DeleteStepAction() {
		super(Messages.getString("delete.Step.Action.text"), "DeleteStepAction");
		ScenarioExecutor.getInstance().addListener(this);
		this.putValue(SHORT_DESCRIPTION, this.getName());
		this.putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		this.setEnabled(true);
	}

	@Override
	public void act(ActionEvent event) {
		ScenarioManager.getInstance().deleteStep();
	}

	public void scenarioLoaded() {
		// do nothing
	}

	public void commandSelectionChanged(int rowIndex) {
		// Only equality with 1 is tested, so a size of 1 disables the action, while sizes of 0, 2
		// or more enable it.
		if (ScenarioManager.getInstance().getCurrentScenario().getCommands().size() == 1)
			setEnabled(false);
		else
			setEnabled(true);
	}

	public void currentCommandParamsChanged() {
		// do nothing
	}

	public void commandNameChanged(String commandName) {
		// Applies the same one-command rule as commandSelectionChanged, this time after a command
		// is renamed.
		if (ScenarioManager.getInstance().getCurrentScenario().getCommands().size() == 1)
			setEnabled(false);
		else
			setEnabled(true);
	}

	@Override
	public void aboutToExecuteStep(int stepIndex) {
		// Do nothing
	}

	@Override
	public boolean executionAboutToStart() {
		setEnabled(false);
		return true;
	}

	@Override
	public void executionEnded() {
		// Re-enables the action regardless of command count; the one-command rule applies again
		// only at the next selection or name change.
		setEnabled(true);
	}

	@Override
	public void stepExecuted(int stepIndex, Map<String, Object> results) {
		// Do nothing
	}

	@Override
	public void stop() {
		// Do nothing
	}

	public void pause() {
		// Do nothing

	}

	@Override
	public void continuePause() {
		// Do nothing

	}

	public void scenarioSaved() {
		// do nothing
	}
	
	public void commandTableChanged(String fileName) {
		// do nothing
	}
}
