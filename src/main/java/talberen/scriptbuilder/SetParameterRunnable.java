/*
 * Writes a value into one displayed parameter of one command of the current scenario, using the
 * command and parameter indexes held by a ParameterChangeEdit. It then selects that row, notifies
 * command listeners and selects the edited cell. Any open cell edit is cancelled before the value
 * is written, and a null value is stored as an empty string.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandRegistry;
import com.experitest.talberen.command.CommandParameter;

/**
 * Applies a value to a parameter of a command in the current scenario and selects the edited cell.
 */
class SetParameterRunnable implements Runnable {
	final Object value;
	final ParameterChangeEdit edit;

	SetParameterRunnable(ParameterChangeEdit edit, Object value) {
		super();
		this.edit = edit;
		this.value = value;
	}

	@Override
	public void run() {
		CommandTableEditor.getInstance().cancelCellEditing();
		String strVal;
		if (value == null) {
			strVal = "";
		} else {
			strVal = value.toString();
		}

		Command currCommand;
		CommandParameter curr;
		currCommand = ScenarioManager.getInstance().getCurrentScenario().getCommands().get(edit.mCommandIndex);
		// The index counts positions in the displayed parameter list, so mParamIndex has to match
		// that list rather than the full parameter list.
		curr = currCommand.getDisplayedParameters().get(edit.mParamIndex);
		curr.setValue(strVal);

		ScenarioManager.getInstance().setSelectedRow(edit.mCommandIndex);
		CommandRegistry.getInstance().notifyCommandChanged();
        CommandTableEditor.getInstance().selectCell(edit.mParamIndex);
	}
}
