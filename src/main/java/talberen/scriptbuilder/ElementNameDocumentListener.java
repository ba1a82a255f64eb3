/*
 * Re-runs the edit dialog's name validation on every change to the name field's document, whether
 * text is inserted or removed or attributes change, so the OK button follows the current name.
 */
package talberen.scriptbuilder;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ElementNameDocumentListener implements DocumentListener {
	final ElementEditDialog dialog;

	ElementNameDocumentListener(ElementEditDialog dialog) {
		this.dialog = dialog;
	}

	public void changedUpdate(DocumentEvent e) {
		dialog.changeValidate();
	}

	public void insertUpdate(DocumentEvent e) {
		dialog.changeValidate();
	}

	public void removeUpdate(DocumentEvent e) {
		dialog.changeValidate();
	}
}
