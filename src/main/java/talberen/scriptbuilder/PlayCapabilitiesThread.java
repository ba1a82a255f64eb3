/*
 * Background thread that brings the frame's log tab to the front and then asks the scenario
 * manager to execute, passing null for both arguments.
 */
package talberen.scriptbuilder;

import talberen.app.controller.ApplicationController;
import talberen.app.tray.ScriptBuilderPanel;

class PlayCapabilitiesThread extends Thread {

	final PlayCapabilitiesAction action;

	PlayCapabilitiesThread(PlayCapabilitiesAction action, String s) {
		super(s);
		this.action = action;
	}

	@Override
	public void run() {
		ApplicationController.getInstance().getFrame()
				.setLogCodeActiveTab(ScriptBuilderPanel.LOG_TAB_TITLE);

		ScenarioManager.getInstance().execute(null, null);
	}
}
