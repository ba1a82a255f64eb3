/*
 * Keeps the ApkSignDialog OK button enabled only while the key password field is non-empty, by
 * checking the field again on every document change.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PasswordDocumentListener implements DocumentListener {

	final ApkSignDialog dialog;

	PasswordDocumentListener( ApkSignDialog dialog ) {
		this.dialog = dialog;
	}

	/**
	 * All three callbacks run the same check, so inserts, removals and attribute changes are
	 * treated alike.
	 */
	@Override
	public void removeUpdate( DocumentEvent e ) {
		dialog.okButton.setEnabled(String.valueOf(dialog.passwordTextField.getPassword()).isEmpty() ? false : true);

	}

	@Override
	public void insertUpdate( DocumentEvent e ) {
		dialog.okButton.setEnabled(String.valueOf(dialog.passwordTextField.getPassword()).isEmpty() ? false : true);

	}

	@Override
	public void changedUpdate( DocumentEvent e ) {
		dialog.okButton.setEnabled(String.valueOf(dialog.passwordTextField.getPassword()).isEmpty() ? false : true);

	}

}
