/*
 * Copies the text of the combo box's current selection to the system clipboard whenever an action
 * fires, after reporting the action under the "copy.Action" key.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class ComboCopyListener implements ActionListener {
	final JComboBox comboBox;

	ComboCopyListener(JComboBox comboBox) {
		this.comboBox = comboBox;
	}

	@Override
	public void actionPerformed(
			ActionEvent event) {
		BaseAction.externalActionPerformed("copy.Action", this);

		// The combo must have a selected item here, since its toString() text is what gets placed
		// on the clipboard.
		StringSelection data = new StringSelection(comboBox.getSelectedItem().toString());
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// A null owner means no callback when another application later replaces the clipboard
		// contents.
		clipboard.setContents(data, null);
	}
}
