/*
 * Sends the objects dialog's whole search text to ProjectModel's filter on every insert, removal
 * or attribute change in the field's document, so the filter follows the current text.
 */
package talberen;

import com.experitest.talberen.model.ProjectModel;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchFieldListener implements DocumentListener {
	final ObjectsDialog	owner;

	SearchFieldListener(ObjectsDialog owner) {
		this.owner = owner;
	}
	@Override
	public void removeUpdate(DocumentEvent e) {
		ProjectModel.getInstance().updateFilter(owner.searchField.getText());
	}
	@Override
	public void insertUpdate(DocumentEvent e) {
		ProjectModel.getInstance().updateFilter(owner.searchField.getText());
	}
	@Override
	public void changedUpdate(DocumentEvent e) {
		ProjectModel.getInstance().updateFilter(owner.searchField.getText());
	}
}
