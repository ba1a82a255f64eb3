/*
 * Starts or resumes execution of the selected scenario steps. Outside demo and trial mode, if the
 * agent is not running, the user is asked whether to go on. A paused executor is then resumed;
 * otherwise hierarchy views on online devices are closed and a new ExecuteStepsThread runs the
 * steps. Execution callbacks track the running state and enablement. Scenario callbacks disable
 * the action when the current scenario has exactly one command, except during a run.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.AgentService;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.panels.GenericScreenFrame;
import talberen.DialogUtils;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

public class RunStepAction extends BaseAction implements ScenarioListener, ExecutionListener {
	private static RunStepAction action = new RunStepAction();
	/**
	 * Set by executionAboutToStart and cleared by executionEnded. While it is true, command
	 * changes leave enablement alone, so the action stays disabled during a run.
	 */
	private boolean isRunnning = false;

	public static RunStepAction getInstance() {
		return action;
	}

	private RunStepAction() {
		super( Messages.getString("run.Steps.Action.text"),
				"RunStepAction");
		ScenarioExecutor.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R,InputEvent.CTRL_MASK));
		setEnabled(true);
	}

	public void act(final ActionEvent e) {
		ApplicationController.getInstance().getFrame().setScriptTabActive();
		if (!AppConstants.isDemo && !AppConstants.isTrial)
			if (!AgentService.getInstance().isRunning()) {
				int option = DialogUtils.showYesNoDialog(
						Messages.getString("run.Steps.Dialog.message"),
						Messages.getString("run.Steps.Dialog.title"), 0);
				// Answer index 1 aborts; any other value goes on to run.
				if (option == 1)
					return;
			}
		if (ScenarioExecutor.getInstance().isPause())
			ScenarioExecutor.getInstance().continuePause();
		else {
			
			// Each online device's panel is cast to GenericScreenFrame, and its hierarchy view is
			// closed before the steps run.
			List<Device> deviceList = (List<Device>) (List) DeviceManager.getInstance().getDevices();
			Iterator<Device> it = deviceList.iterator();
			while (it.hasNext()) {
				Device device = it.next();
				if (device.isOnline())
					if (device.getPanel() != null) {
						GenericScreenFrame f = (GenericScreenFrame) device.getPanel();
						f.closeHierarchyView();
					}
			}
			
			// Execution runs on a new thread, so act returns at once. The executor's callbacks
			// then disable this action until execution ends.
			ExecuteStepsThread thread = new ExecuteStepsThread(this, "execute");
			thread.start();
			
		}
	}

	@Override
	public void aboutToExecuteStep(final int lineId) {

	}

	@Override
	public boolean executionAboutToStart() {
		isRunnning = true;
		setEnabled(false);
		return true;
	}

	@Override
	public void executionEnded() {
		isRunnning = false;
		setEnabled(true);
	}

	@Override
	public void stepExecuted(final int lineId, final Map<String, Object> vars) {
	}

	@Override
	public void stop() {
	}

	public void pause() {
		
	}

	@Override
	public void continuePause() {
		
	}

	public void commandNameChanged(String value) {
		if(isRunnning)
			return;
		
		// A scenario with exactly one command disables the action; any other size, including zero,
		// enables it.
		if(ScenarioManager.getInstance().getCurrentScenario().getCommands().size()==1)
			setEnabled(false);
		else
		 setEnabled(true);
		
		
	}

	public void commandSelectionChanged(int index) {
		if(isRunnning)
			return;
		
		if(ScenarioManager.getInstance().getCurrentScenario().getCommands().size()==1)
			setEnabled(false);
		else
		 setEnabled(true);
	}

	public void currentCommandParamsChanged() {
	}

	public void scenarioLoaded() {
	}

	public void commandTableChanged(String value) {
		
	}
	
	public void scenarioSaved() {
		
	}

}
