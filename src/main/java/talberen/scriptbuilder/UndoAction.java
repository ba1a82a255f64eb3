/*
 * Provides the shared undo action, bound to Z with the platform's menu shortcut modifier. act
 * undoes one edit through the scenario manager when undo is available, enables redo, and disables
 * itself once nothing is left to undo. Starting a run disables it. Ending or pausing a run enables
 * it, and continuing after a pause disables it again.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.command.ExecutionListener;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

public class UndoAction extends BaseAction implements ExecutionListener {

	private static UndoAction action = new UndoAction();
	/**
	 * getMenuShortcutKeyMask gives Ctrl on most platforms and Command on macOS.
	 */
	public final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	
	public static UndoAction getInstance(){
		return action;
	}
	
	/**
	 * Construct the action 
	 */
	private UndoAction() {
		super(Messages.getString("undo.Test.Action.text"),//$NON-NLS-1$
				"UndoAction"); //$NON-NLS-1$

		ScenarioExecutor.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_Z));
		putValue(ACCELERATOR_KEY, keyStroke);
		this.setEnabled(true);
	}

	/**
	 * Action activated
	 * 
	 * @param e
	 *            Event causing the action
	 */
	@Override
	public void act(final ActionEvent e) {
		if (ScenarioManager.getInstance().isUndoEnable()) {
			ScenarioManager.getInstance().undo();
			ScenarioManager.getInstance().setRedoActionEnable(true);
		}
		// Checked again after the undo, so that undoing the last edit greys out the action.
		if (!ScenarioManager.getInstance().isUndoEnable())
			this.setEnabled(false);
	}

	@Override
	public void aboutToExecuteStep(int runningCommand) {
	}

	@Override
	public boolean executionAboutToStart() {
		this.setEnabled(false);
		return true;
	}

	@Override
	public void executionEnded() {
		// Enabled after every run even when nothing is left to undo; in that case act only
		// disables the action.
		this.setEnabled(true);
	}

	@Override
	public void stepExecuted(int commandNumber, Map<String, Object> values) {

	}

	@Override
	public void stop() {

	}

	public void pause() {
		this.setEnabled(true);
	}

	@Override
	public void continuePause() {
		this.setEnabled(false);
	}
}
