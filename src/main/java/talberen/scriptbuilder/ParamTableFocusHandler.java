/*
 * Puts the selection back into the parameter table's value column when the table regains focus.
 */
package talberen.scriptbuilder;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ParamTableFocusHandler extends FocusAdapter {

	final ScriptBuilder2 builder;

	ParamTableFocusHandler(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public void focusGained(FocusEvent e) {
		final Component oppcomp = e.getOppositeComponent();
		// Focus returning from the table's own cell editor: editing is stopped, focus is passed
		// on, and the same row is reselected in column 1.
		if ((null != oppcomp)
				&& (oppcomp == builder.commandParamTable.getEditorComponent())) {
			final int r = builder.commandParamTable.getSelectedRow();
			builder.commandParamTable.getCellEditor().stopCellEditing();
			builder.commandParamTable.transferFocus();
			builder.commandParamTable.changeSelection(r, 1, false, false);
		} else if ((null == oppcomp)
				|| // back from different application
				(builder.commanCombo == oppcomp.getParent())) { // back from the command combo
			final boolean hasCommandRows = 0 < builder.commandParamTable
					.getRowCount();
			boolean noRowSelected = -1 == builder.commandParamTable
					.getSelectedRow();
			// The first row is selected only if rows exist and none is selected.
			if (noRowSelected && hasCommandRows) {
				builder.commandParamTable.changeSelection(0, 1, false, false);
			}
		}

	}

}
