/*
 * Reruns the activation dialog's field validation on every insert, removal or attribute change in
 * an attached document, so validity follows each edit.
 */
package talberen.actions;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentValidationListener implements DocumentListener {
	final ActivationDialog dialog;

	DocumentValidationListener(ActivationDialog activationDialog) {
		dialog=activationDialog;
	}
	
	public void removeUpdate(DocumentEvent e) {
		dialog.validateFields();
	}
	
	public void insertUpdate(DocumentEvent e) {
		dialog.validateFields();
	}
	
	public void changedUpdate(DocumentEvent e) {
		dialog.validateFields();
	}
}
