/*
 * Background thread that brings the frame's log tab to the front and then asks the scenario
 * manager to execute, with execution options set to the no-app type. The thread name comes from
 * the caller.
 */
package talberen.scriptbuilder;

import com.experitest.image.agent.appium.AppType;
import com.experitest.image.agent.appium.ExecutionOptions;

import talberen.app.controller.ApplicationController;
import talberen.app.tray.ScriptBuilderPanel;

class PlayThread extends Thread {

	final PlayAction action;
	PlayThread(PlayAction action, String s) {
	    super(s);
		this.action = action;
	}
	
    @Override
	public void run()
    {
        ApplicationController.getInstance().getFrame().setLogCodeActiveTab(ScriptBuilderPanel.LOG_TAB_TITLE);
        
        ScenarioManager.getInstance().execute(null,new ExecutionOptions(AppType.NO_APP));
    }
}
