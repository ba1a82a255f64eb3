/*
 * Runs the selected scenario steps on its own thread: it switches the main frame to the log tab,
 * reads the selected step indexes from the scenario manager, and executes them with no-app
 * execution options.
 */
package talberen.scriptbuilder;

import com.experitest.image.agent.appium.AppType;
import com.experitest.image.agent.appium.ExecutionOptions;

import talberen.app.controller.ApplicationController;
import talberen.app.tray.ScriptBuilderPanel;

class ExecuteStepsThread extends Thread {
	final RunStepAction owner;

	ExecuteStepsThread(RunStepAction instance, String name) {
		super(name);
		owner = instance;
	}

	public void run() {
		ApplicationController.getInstance()
				.getFrame()
				.setLogCodeActiveTab(
						ScriptBuilderPanel.LOG_TAB_TITLE);
		Integer[] steps = ScenarioManager.getInstance().getSelectedIndexes();
		ScenarioManager.getInstance().execute(steps,
				new ExecutionOptions(AppType.NO_APP));
	}
}
