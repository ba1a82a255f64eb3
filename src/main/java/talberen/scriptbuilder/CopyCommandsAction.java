/*
 * Shared action, bound to the platform menu shortcut plus C, that asks the scenario manager to
 * copy commands. It registers with the scenario executor, and through the execution callbacks it
 * is disabled when a run starts and re-enabled when the run ends. Every other scenario and
 * execution callback is ignored.
 */
package talberen.scriptbuilder;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

public class CopyCommandsAction extends BaseAction implements com.experitest.talberen.command.ScenarioListener, com.experitest.talberen.command.ExecutionListener {
	/**
	 * Created eagerly when the class loads, so the constructor's listener registration happens
	 * once for the single shared instance.
	 */
	private static CopyCommandsAction action = new CopyCommandsAction();

	public static CopyCommandsAction getInstance() {
		return action;
	}

	private CopyCommandsAction() {
		super(Messages.getString("copy.Action.text"), "CopyCommandsAction");
		ScenarioExecutor.getInstance().addListener(this);
		this.putValue(SHORT_DESCRIPTION, this.getName());
		// The menu shortcut mask resolves to Ctrl or Command depending on the platform.
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		this.setEnabled(true);
	}

	@Override
	public void act(ActionEvent event) {
		ScenarioManager.getInstance().copyCommands();
	}

	public void scenarioLoaded() {
		// do nothing
	}

	public void commandSelectionChanged(int rowIndex) {
		// do nothing
	}

	public void currentCommandParamsChanged() {
		// do nothing
	}

	public void commandNameChanged(String commandName) {
		// do nothing
	}

	@Override
	public void aboutToExecuteStep(int stepIndex) {
		// Do nothing
	}

	@Override
	public boolean executionAboutToStart() {
		// Greys out copying for the whole run; the true return value goes back to the executor.
		setEnabled(false);
		return true;
	}

	@Override
	public void executionEnded() {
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
