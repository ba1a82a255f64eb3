/*
 * Popup menu action labelled from the "copy.Action.text" message, with C as mnemonic and the
 * platform menu-shortcut key plus C as accelerator; when run it hands the log text area's selected
 * text to AppServices.copyPassword.
 */
package talberen.eventlog;

import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class CopyToClipboardAction extends BaseAction {
	private static final long serialVersionUID = -4852145737290582953L;
	final LogPanel logPanel;

	CopyToClipboardAction(LogPanel logPanel) {
		super(Messages.getString("copy.Action.text"), "CopyToClipBoardAction");
		this.logPanel = logPanel;

		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMask()));

		setEnabled(true);
	}

	/**
	 * Copies the selected log text.
	 * 
	 * @see talberen.actions.BaseAction#act(ActionEvent)
	 */
	@Override
	public void act(ActionEvent evt) {
		// getSelectedText returns null when nothing is selected, and that null is passed on as is.
		AppServices.getInstance().copyPassword(logPanel.logTextArea.getSelectedText());
	}
}
