/*
 * Marks each command in the current scenario valid or invalid by whether all of its parameters
 * pass their own isValid check. Every scenario callback reruns the full validation: load, save,
 * selection, parameter, name and table changes.
 */
package talberen.scriptbuilder;


import org.apache.log4j.Logger;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;

public class ScenarioValidator implements com.experitest.talberen.command.ScenarioListener {
	private static Logger log = Logger.getLogger(ScenarioValidator.class.getName());

	private static ScenarioValidator instance = new ScenarioValidator();
	
	public static ScenarioValidator getInstance() {
		return instance;
	}
	
	public void validate() {
		for (Command cmd : ScenarioManager.getInstance().getCurrentScenario().getCommands()) {
			boolean valid = true;
			// A command stays valid only if no parameter fails, so a command with no parameters is
			// valid. The loop breaks at the first failing parameter, so only that one is logged.
			for (CommandParameter cp : cmd.getParameters()) {
				if (!cp.isValid()) {
					valid = false;
					log.debug("Input does not match the required pattern. Input: " + cp.getValue() + " - Pattern: " + cp.getPattern());
					break;
				}
			}
			cmd.setValid(valid);
		}
	}
	
	public void scenarioLoaded() {
		validate();
	}

	public void commandSelectionChanged(int rowIndex) {
		validate();
	}

	public void currentCommandParamsChanged() {
		validate();
	}

	public void commandNameChanged(String commandName) {
		validate();
	}

	public void scenarioSaved() {
		validate();
	}

	public void commandTableChanged(String fileName) {
		validate();
	}
}
