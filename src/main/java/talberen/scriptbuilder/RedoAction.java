/*
 * Action on Ctrl+Y that asks the scenario manager to redo. After a redo it re-enables undo, and it
 * disables itself once nothing is left to redo. Through its executor registration it is disabled
 * when execution starts or continues from a pause, and enabled when execution ends or pauses.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.command.ExecutionListener;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

public class RedoAction extends BaseAction implements ExecutionListener  {

	private static RedoAction action = new RedoAction();
	public final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_Y,
			InputEvent.CTRL_MASK);
	public static RedoAction getInstance(){
		return action;
	}
	
	private RedoAction() {
		super(Messages.getString("redo.Test.Action.text"),"RedoAction");
		ScenarioExecutor.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_Y));
		putValue(ACCELERATOR_KEY, keyStroke);
		setEnabled(true);
	}

	public void act(final ActionEvent e) {
		// Redo runs only if the manager reports it available. The second check reads the state
		// after the redo, so the press that uses up the last redo step disables the action.
		if (ScenarioManager.getInstance().isRedoEnable()){
			ScenarioManager.getInstance().redo();
			ScenarioManager.getInstance().setUndoActionEnable(true);
		}
		if (!ScenarioManager.getInstance().isRedoEnable())
			setEnabled(false);

	}

	@Override
	public void aboutToExecuteStep(final int lineId) {

	}

	@Override
	public boolean executionAboutToStart() {
		setEnabled(false);
		return true;
	}

	@Override
	public void executionEnded() {
		setEnabled(true);
	}

	@Override
	public void stepExecuted(final int lineId, final Map<String, Object> vars) {
	}

	@Override
	public void stop() {
	}

	public void pause() {
		setEnabled(true);
	}

	@Override
	public void continuePause() {
		setEnabled(false);
	}

}
