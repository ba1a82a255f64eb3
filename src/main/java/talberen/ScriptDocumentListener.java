/*
 * Calls the dialog's updateList on every insert, removal or attribute change in the script
 * document, so any edit, whether typed or set by code, refreshes the list.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ScriptDocumentListener implements DocumentListener {
	final ElementUiApiCallDialog	dialog;

	ScriptDocumentListener(final ElementUiApiCallDialog a1) {
		dialog = a1;
	}

	@Override
	public void removeUpdate(final DocumentEvent e) {
		dialog.updateList();
	}

	@Override
	public void insertUpdate(final DocumentEvent e) {
		dialog.updateList();
	}

	@Override
	public void changedUpdate(final DocumentEvent e) {
		dialog.updateList();
	}
}
