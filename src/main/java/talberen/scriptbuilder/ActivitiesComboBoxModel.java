/*
 * Combo box model that reads its size and entries straight from the list passed in, so later
 * changes to that list show up.
 */
package talberen.scriptbuilder;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

class ActivitiesComboBoxModel extends DefaultComboBoxModel<Object> {
	final CommandTableEditor tableEditor;
	final List activities;

	ActivitiesComboBoxModel(CommandTableEditor tableEditor, List packageNames) {
		this.tableEditor = tableEditor;
		this.activities = packageNames;
	}

	@Override
	public int getSize() {
		return activities.size();
	}

	@Override
	public Object getElementAt(int index) {
		// An index at or past the end gives an empty string instead of throwing.
		return index >= activities.size() ? "" : activities.get(index);
	}
}
