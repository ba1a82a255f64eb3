/*
 * Copies the first string of the given array to the system clipboard when the button is pressed,
 * after reporting the press as "copyButton".
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyButtonListener implements ActionListener {
	final String[] texts;
	final ActivationFailDialog owner;

	CopyButtonListener(ActivationFailDialog activationFailDialog,
			String[] texts2) {
		owner = activationFailDialog;
		this.texts = texts2;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("copyButton", this);

		// Only texts[0] is copied, so an empty array throws ArrayIndexOutOfBoundsException here.
		StringSelection stringSelection = new StringSelection(texts[0]);

		Clipboard clipboard = Toolkit.getDefaultToolkit()
				.getSystemClipboard();

		// A null owner means nothing is notified when other content later replaces this selection.
		clipboard.setContents(stringSelection, null);
	}
}
