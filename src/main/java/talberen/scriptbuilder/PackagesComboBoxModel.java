/*
 * Combo box model that reads size and entries directly from the caller's package list.
 */
package talberen.scriptbuilder;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

class PackagesComboBoxModel extends DefaultComboBoxModel<Object> {
	final CommandTableEditor tableEditor;
	final List packages;

	PackagesComboBoxModel(CommandTableEditor tableEditor, List packageNames) {
		this.tableEditor = tableEditor;
		this.packages = packageNames;
	}

	@Override
	public int getSize() {
		return packages.size();
	}

	@Override
	public Object getElementAt(int index) {
		// An out-of-range index gives an empty string.
		return index >= packages.size() ? "" : packages.get(index);
	}
}
