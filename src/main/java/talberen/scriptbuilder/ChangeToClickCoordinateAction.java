/*
 * Provides one shared action that rewrites the selected step in place into a clickCoordinate call
 * at the step's stored x and y. It then repaints that table row and notifies command listeners.
 * The action starts disabled. commandSelectionChanged enables it only for a selected command that
 * has non-negative x and y and is not already clickCoordinate. A run disables it, and the enabled
 * state captured when the run started is restored when the run ends.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.commands.ScriptCommands;
import com.experitest.talberen.command.CommandRegistry;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.util.Map;

/**
 * Change the command to click coordinate from click(zone,element)
 */
public class ChangeToClickCoordinateAction extends BaseAction implements ScenarioListener, ExecutionListener {

	private static ChangeToClickCoordinateAction action = new ChangeToClickCoordinateAction();

	public static ChangeToClickCoordinateAction getInstance() {
		return action;
	}

	/**
	 * Construct the action
	 */
	private ChangeToClickCoordinateAction() {
		super(Messages.getString("change.To.Click.Coordinate.Action.text"), //$NON-NLS-1$
				"ChangeCoordinateAction"); //$NON-NLS-1$

		ScenarioExecutor.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, getName());
		this.setEnabled(false);
	}

	/**
	 * Action activated
	 * 
	 * @param e
	 *            Event causing the action
	 */
	@Override
	public void act(final ActionEvent e) {
		Command command = ScenarioManager.getInstance().getCurrentCommand();
		int x = command.getX();
		int y = command.getY();

		// Converts the current command object in place; the table and the listeners are told about
		// the change afterwards so the edited row shows the new call.
		ScriptCommands.getInstance().toClickCoordinate(x, y, 1, null, command);
		// The same index is passed as the first and last row, so only the current row is
		// refreshed.
		ScenarioManager.getInstance().fireTableRowsUpdated(ScenarioManager.getInstance().getCommandIndex(), ScenarioManager.getInstance().getCommandIndex());
		CommandRegistry.getInstance().fireCommandChanged(ScenarioManager.getInstance().getCommandIndex());

		// Disabled after the conversion because the step is now clickCoordinate, which the
		// selection check also rejects.
		this.setEnabled(false);
	}

	@Override
	public void aboutToExecuteStep(int commandNumber) {
	}

	/**
	 * Written by executionAboutToStart and read by executionEnded, so it carries the pre-run
	 * enabled state across one run.
	 */
	private boolean beforeExecution = false;
	@Override
	public boolean executionAboutToStart() {
		beforeExecution = this.isEnabled();
		this.setEnabled(false);
		return true;
	}

	@Override
	public void executionEnded() {
		this.setEnabled(beforeExecution);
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
		if (commandIndex == -1) {
			this.setEnabled(false);
			return;
		}
		// Reads the manager's current command rather than using commandIndex; a null command
		// disables the action.
		Command cmd = ScenarioManager.getInstance().getCurrentCommand();
		if (cmd == null) {
			this.setEnabled(false);
			return;
		}

		// For example, a click step with x=120 and y=45 enables the action, while x=-1 or a method
		// already named clickCoordinate disables it.
		if (cmd.getX() >= 0 && cmd.getY() >= 0 && !cmd.getMethod().equals("clickCoordinate"))
			this.setEnabled(true);
		else
			this.setEnabled(false);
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
