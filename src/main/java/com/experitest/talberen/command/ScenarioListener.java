package com.experitest.talberen.command;

public interface ScenarioListener {
	void commandSelectionChanged(int index);

	void commandNameChanged(String name);

	void currentCommandParamsChanged();

	void commandTableChanged(String reason);

	void scenarioSaved();

	void scenarioLoaded();
}
