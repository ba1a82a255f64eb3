/*
 * A single shared action, Ctrl+N with mnemonic N, that starts a new script. It brings the script
 * tab forward when a display is present, asks the scenario manager whether a new scenario may be
 * created, creates it, and then enables saving. Its enabled state is forced off whenever the
 * license blocks script editing, and it is disabled while a run is in progress. Its scenario
 * callbacks mark the current scenario changed on name, parameter or table edits, and unchanged
 * after a load or save.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.Action;
import javax.swing.KeyStroke;

import com.experitest.utils.Messages;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.licenseutil.LicenseInfo;

public class NewScriptAction extends BaseAction implements ScenarioListener,ExecutionListener {
	private static NewScriptAction action = new NewScriptAction();
	
	public static NewScriptAction getInstance(){
		return action;
	}
	private NewScriptAction() {
		super(Messages.getString("new.Test.Action.text"),"NewScriptAction");
		ScenarioExecutor.getInstance().addListener(this);
		putValue(Action.SHORT_DESCRIPTION, getName());
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_N));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));

		setEnabled(true);
	}

	public void act(ActionEvent e) {
        //show the script tab
        if(!AppConstants.headless){
            ApplicationController.getInstance().getFrame().setScriptTabActive();
        }
		// The loading flag brackets the creation; it is cleared even when newScenario() declines,
		// but not if an exception escapes.
		ScenarioManager.getInstance().setLoading(true);
		if(ScenarioManager.getInstance().newScenario()){
			ScenarioManager.getInstance().createNewScenario();
		}
		ScenarioManager.getInstance().setLoading(false);
		SaveScriptAction.getInstance().setEnabled(true);
	}

	public void aboutToExecuteStep(int commandIndex) {
	}

	/**
	 * Every enable request, including those from the constructor and the execution callbacks,
	 * passes through this license check, so a blocked license keeps the action off.
	 */
	@Override
	public void setEnabled(boolean newValue){
		if(LicenseInfo.getInstance().isScriptEditingBlocked()){
			super.setEnabled(false);
		}else{
			super.setEnabled(newValue);
		}
	}
	
	public boolean executionAboutToStart() {
		setEnabled(false);
		return true;
	}

	public void executionEnded() {
		setEnabled(true);
	}

	public void stepExecuted(int commandIndex, Map<String, Object> bag) {
	}
	
	/* (non-Javadoc)
	 * @see com.experitest.talberen.command.ExecutionListener#stop()
	 */
	public void stop() {
		
	}
	
	public void pause() {
		
	}

	/* (non-Javadoc)
	 * @see com.experitest.talberen.command.ExecutionListener#continuePause()
	 */
	public void continuePause() {
		
	}

	public void commandNameChanged(String commandName) {
		ScenarioManager.getInstance().getCurrentScenario().setChanged(true);
	}

	public void commandSelectionChanged(int selectedRow) {
	}

	public void currentCommandParamsChanged() {
		ScenarioManager.getInstance().getCurrentScenario().setChanged(true);
	}

	public void scenarioLoaded() {
		ScenarioManager.getInstance().getCurrentScenario().setChanged(false);
	}

	public void scenarioSaved() {
		ScenarioManager.getInstance().getCurrentScenario().setChanged(false);
	}

	public void commandTableChanged(String tableName) {
		ScenarioManager.getInstance().getCurrentScenario().setChanged(true);
	}
}
