/*
 * A single shared action, bound to Ctrl+U, that moves the selected script step one place up
 * through ScenarioManager. It registers itself with the scenario executor, disables itself when a
 * run is about to start and re-enables when the run ends. On a selection change it stays enabled
 * only when a step is selected and can move up. The remaining listener callbacks do nothing.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.Action;

import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

public class MoveStepUpAction extends BaseAction implements ScenarioListener,ExecutionListener {
	/**
	 * Created eagerly when the class loads, so the constructor's listener registration happens
	 * exactly once.
	 */
	private static MoveStepUpAction action = new MoveStepUpAction();
	
	public static MoveStepUpAction getInstance(){
		return action;
	}
	
	private MoveStepUpAction() {
		super(Messages.getString("move.Step.Up.Action.text"),"MoveStepUpAction");
		ScenarioExecutor.getInstance().addListener(this);
		putValue(Action.SHORT_DESCRIPTION, getName());
		putValue(Action.ACCELERATOR_KEY, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK));
		setEnabled(true);
	}

	public void act(ActionEvent e) {
		ScenarioManager.getInstance().moveUp();
	}

	public void aboutToExecuteStep(int commandIndex) {
	}
	

	/* (non-Javadoc)
	 * @see com.experitest.talberen.command.ExecutionListener#executionAboutToStart()
	 */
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
	}

	/**
	 * -1 means no row is selected; otherwise the manager decides whether the selected step can
	 * move up.
	 */
	public void commandSelectionChanged(int selectedRow) {
		if(selectedRow==-1){
			setEnabled(false);
			return;
		}
		if(ScenarioManager.getInstance().canMoveUp()){
			setEnabled(true);
		}else{
			setEnabled(false);
		}
	}

	public void currentCommandParamsChanged() {
	}

	public void scenarioSaved() {
	}

	public void scenarioLoaded() {
	}

	public void commandTableChanged(String tableName) {
	}
}
