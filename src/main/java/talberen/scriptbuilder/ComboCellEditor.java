/*
 * A combo-box cell editor whose committed value is the item currently in the editor of the second
 * combo, not in the combo handed to the superclass.
 */
package talberen.scriptbuilder;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

class ComboCellEditor extends DefaultCellEditor {
	final JComboBox combo;
	final CommandTableEditor commandTableEditor;

	ComboCellEditor(CommandTableEditor commandTableEditor, JComboBox c, JComboBox d) {
		super(c);
		this.commandTableEditor = commandTableEditor;
		combo = d;
	}

	public Object getCellEditorValue() {
		return combo.getEditor().getItem();
	}
}
