/*
 * Combo box model backed directly by the given title list; any index at or past the end gives an
 * empty string.
 */
package talberen.scriptbuilder;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;

class TitlesComboBoxModel extends DefaultComboBoxModel<Object> {
	final CommandTableEditor tableEditor;
	final ArrayList titles;

	TitlesComboBoxModel(CommandTableEditor tableEditor, ArrayList list) {
		this.tableEditor = tableEditor;
		this.titles = list;
	}

	@Override
	public int getSize() {
		return titles.size();
	}

	@Override
	public Object getElementAt(int index) {
		return index >= titles.size() ? "" : titles.get(index);
	}
}
