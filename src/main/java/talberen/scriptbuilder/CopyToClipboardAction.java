/*
 * Shared action, bound to Ctrl+K, that copies the code text produced by the show-code action to
 * the system clipboard as plain text and shows a notice. Registered with the scenario executor, it
 * is disabled when a run starts and re-enabled when the run ends or is paused.
 */
package talberen.scriptbuilder;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

import com.experitest.utils.Messages;
import com.experitest.utils.Notifier;

import talberen.actions.BaseAction;

public class CopyToClipboardAction extends BaseAction implements com.experitest.talberen.command.ExecutionListener {
	private static CopyToClipboardAction action = new CopyToClipboardAction();

	public static CopyToClipboardAction getInstance() {
		return action;
	}

	private CopyToClipboardAction() {
		super(Messages.getString("copy.To.Clipboard.Action.text"), "CopyToClipboardAction");
		ScenarioExecutor.getInstance().addListener(this);
		this.putValue(SHORT_DESCRIPTION, this.getName());
		this.putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_K));
		// A fixed Ctrl mask is used instead of the platform menu mask, so the shortcut is Ctrl+K
		// on every platform.
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK));
		this.setEnabled(true);
	}

	@Override
	public void act(ActionEvent event) {
		String codeToCopy = ShowCodeAction.getInstance().getCode();
		StringSelection stringSelection = new StringSelection(codeToCopy);
		// A null owner means no callback arrives when another application later replaces the
		// clipboard contents.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
		Notifier.getInstance().showInfo("Code copied to clipboard");		
	}

	@Override
	public void aboutToExecuteStep(int stepIndex) {
		// do nothing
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
	public void stepExecuted(int stepIndex, Map<String, Object> results) {
		// do nothing
	}

	@Override
	public void stop() {
		// Do nothing
	}

	public void pause() {
		// Unlike the other execution callbacks, pausing re-enables the action, so code can be
		// copied while a run is paused.
		setEnabled(true);

	}

	@Override
	public void continuePause() {
		// Do nothing

	}

}
