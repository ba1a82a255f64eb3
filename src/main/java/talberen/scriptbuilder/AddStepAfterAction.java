/*
 * Provides one shared Swing action, bound to Ctrl+A, that asks the scenario manager to add a new
 * step after the current one. The instance registers itself with the scenario executor when it is
 * built. That way, starting a run disables it, and ending a run enables it again unless the
 * license is restricted. Selection changes disable it when the index is -1 and enable it for any
 * other index; the remaining listener callbacks do nothing.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * 
 *         Add step action
 */
public class AddStepAfterAction extends BaseAction implements ScenarioListener, ExecutionListener {

	/**
	 * Created eagerly when the class loads, so the constructor and its executor registration run
	 * once.
	 */
	private static AddStepAfterAction action = new AddStepAfterAction();

	public static AddStepAfterAction getInstance() {
		return action;
	}

	/**
	 * Construct the action
	 */
	private AddStepAfterAction() {
		super(Messages.getString("insert.Step.After.Action.text"), "AddStepAfterAction"); //$NON-NLS-1$

		// Registering here is what makes every run's start and end toggle this action without
		// further wiring.
		ScenarioExecutor.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, Event.CTRL_MASK));

		this.setEnabled(true);
		this.setUseWorker(false);
		// A restricted license starts the action disabled; executionEnded checks the same flag, so
		// a finished run does not turn it back on.
		if (LicenseInfo.getInstance().isRestricted()) {
			this.setEnabled(false);
		}
	}

	/**
	 * Action activated
	 * 
	 * @param e
	 *            Event causing the action
	 */
	@Override
	public void act(final ActionEvent e) {
		ScenarioManager.getInstance().addStepAfter();
	}

	@Override
	public void aboutToExecuteStep(int commandNumber) {
	}

	@Override
	public boolean executionAboutToStart() {
		this.setEnabled(false);
		return true;
	}

	@Override
	public void executionEnded() {
		if (!LicenseInfo.getInstance().isRestricted()) {
			this.setEnabled(true);
		}
	}

	@Override
	public void stepExecuted(int commandNumber, Map<String, Object> values) {

	}

	@Override
	public void stop() {

	}

	public void pause() {

	}

	@Override
	public void continuePause() {

	}

	public void commandSelectionChanged(int commandIndex) {
		// An index of -1 disables the action; any other value enables it.
		if (commandIndex == -1)
			this.setEnabled(false);
		else
			this.setEnabled(true);
	}

	public void commandNameChanged(String name) {

	}

	public void currentCommandParamsChanged() {

	}

	public void commandTableChanged(String type) {

	}

	public void scenarioSaved() {

	}

	public void scenarioLoaded() {

	}
}
