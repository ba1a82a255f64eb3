package talberen.scriptbuilder;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandManager;
import com.experitest.talberen.command.Parameter;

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
		Parameter curr;
		currCommand = (Command) ScenarioManager.getInstance().getCurrentScenario().getCommands().get(edit.mCommandIndex);
		curr = (Parameter) currCommand.getDisplayedParameters().get(edit.mParamIndex);
		curr.setValue(strVal);

		ScenarioManager.getInstance().setSelectedRow(edit.mCommandIndex);
		CommandManager.getInstance().fireParamsChanged();
        CommandTableEditor.getInstance().selectCell(edit.mParamIndex);
	}
}
