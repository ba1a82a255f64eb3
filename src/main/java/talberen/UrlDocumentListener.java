/*
 * Keeps a recording dialog's OK button and its URL suggestion combo box in step with the URL text
 * field. Each document change updates the button and rebuilds the combo box items from the typed
 * text and the shared history list.
 */
package talberen;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class UrlDocumentListener implements DocumentListener {
    final RecordingDialog dialog;
   final JComboBox comboBox;
	final DefaultComboBoxModel comboModel;

	UrlDocumentListener(RecordingDialog dialog, JComboBox comboBox, DefaultComboBoxModel comboModel) {
		this.dialog = dialog;
		this.comboBox = comboBox;
		this.comboModel = comboModel;
	}

    @Override
    public void insertUpdate(DocumentEvent e) {
		// Insertions can only enable the button and removals can only disable it, while
		// changedUpdate sets it either way.
		if (!dialog.txtWebURL.getText().trim().isEmpty()) {
			dialog.okButton.setEnabled(true);
		}
		updateList();
	}

    @Override
    public void removeUpdate(DocumentEvent e) {
		if (dialog.txtWebURL.getText().trim().isEmpty()) {
			dialog.okButton.setEnabled(false);
		}
		updateList();
	}

    @Override
    public void changedUpdate(DocumentEvent e) {
		dialog.okButton.setEnabled(!dialog.txtWebURL.getText().trim().isEmpty());
		updateList();
	}

    private void updateList() {
		// Marks the combo box as adjusting while its items are replaced, and clears the mark after
		// the popup is set.
		RecordingDialog.setAdjusting(this.comboBox, true);
		this.comboModel.removeAllElements();
		String input = this.dialog.txtWebURL.getText();
		if (!input.isEmpty()) {
			this.comboModel.addElement(input);
			for (String item : RecordingDialog.historyUrlItems) {
				if (item.toLowerCase().contains(input.toLowerCase()) || input.toLowerCase().contains(item.toLowerCase())) {
					this.comboModel.addElement(item);
				}
			}
		}
		this.comboBox.setPopupVisible(this.comboModel.getSize() > 0);
		RecordingDialog.setAdjusting(this.comboBox, false);
	}
}
