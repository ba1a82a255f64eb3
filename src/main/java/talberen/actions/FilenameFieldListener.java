/*
 * Keeps the save dialog's OK button enabled only while the filename field holds non-whitespace
 * text; every insert, removal or attribute change in the field's document rechecks it.
 */
package talberen.actions;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FilenameFieldListener implements DocumentListener {
	final SaveTestDialog dialog;
	
	FilenameFieldListener(SaveTestDialog inDialog)
	{
		dialog = inDialog;
	}

	private void fieldChanged() {
		String text = dialog.filenameField.getText();
		// A field holding only spaces counts as empty.
		if ((text == null) || (text.trim().isEmpty())) {
			dialog.okButton.setEnabled(false);
		} else {
			dialog.okButton.setEnabled(true);
		}
	}

	public void insertUpdate(DocumentEvent e) {
		fieldChanged();
	}

	public void removeUpdate(DocumentEvent e) {
		fieldChanged();
	}

	public void changedUpdate(DocumentEvent e) {
		fieldChanged();
	}

}
