/*
 * Table cell editor that edits through a combo box built from the given values, and gives that
 * combo the styled table's label border each time editing starts.
 */
package talberen.eventlog;

import talberen.app.widget.infra.StyledTable;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

class ComboBoxCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = -6034689798010035476L;
	
	public ComboBoxCellEditor(Object[] comboValues) {
		super(new JComboBox(comboValues));
	}

	/**
	 * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int line, int column) {
		// The superclass hands out its one shared JComboBox for every cell, so the cast below
		// holds and the border is applied again on each call.
		Component component = super.getTableCellEditorComponent(table, value, isSelected, line, column);
		((JComboBox)component).setBorder(StyledTable.LABEL_BORDER);
		return component;
	}
}
