/*
 * Singleton paste action that calls ScenarioManager.paste. It starts disabled, with the platform
 * menu shortcut plus V as its accelerator. Starting scenario execution disables it and the end of
 * execution enables it again. Each clipboard change enables it when a non-null list arrives and
 * disables it otherwise.
 */
package talberen.scriptbuilder;

import talberen.actions.BaseAction;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.utils.Messages;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.KeyStroke;

public class PasteCommandAction extends BaseAction implements ExecutionListener, ScenarioListener, ClipboardListener {
	/**
	 * Built eagerly when the class loads, which registers it with the executor and clipboard model
	 * before any caller asks for it.
	 */
	private static PasteCommandAction action = new PasteCommandAction();

	public static PasteCommandAction getInstance() {
		return action;
	}

	private PasteCommandAction() {
		super(Messages.getString("paste.Action.text"), "PasteCommandsAction");
		ScenarioExecutor.getInstance().addListener(this);
		ClipboardModel.getInstance().addListener(this);

		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(SHORT_DESCRIPTION, getName());
		setEnabled(false);
	}

	@Override
	public void act(ActionEvent ae) {
		ScenarioManager.getInstance().paste();
	}

	public void currentCommandParamsChanged() {

	}

	public void commandTableChanged(String table) {

	}

	@Override
	public void aboutToExecuteStep(int index) {

	}

	@Override
	public void stepExecuted(int index, Map<String, Object> variables) {

	}

	/**
	 * Disables the action and then always returns true.
	 */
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
	public void stop() {
	}

	public void pause() {
	}

	@Override
	public void continuePause() {
	}

	public void scenarioSaved() {
	}

	public void scenarioLoaded() {
	}

	@Override
	public void clipboardChanged(ArrayList<Command> clipboard) {
		// An empty but non-null clipboard list still enables the action.
		setEnabled(clipboard != null);
	}

	public void commandNameChanged(String commandName) {

	}

	public void commandSelectionChanged(int row) {
	}
}
