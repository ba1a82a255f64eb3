/*
 * Table model with one row per runnable command of the dialog's scenario: the first column holds
 * the command and the second, editable column holds its manual input value. Edits are not written
 * to the commands here. They are kept in the dialog's changeValues map, keyed by row index, until
 * the dialog applies them.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.utils.Messages;

import javax.swing.table.AbstractTableModel;

class InputTableModel extends AbstractTableModel {

	public final String[] COLUMN_NAMES = Messages
			.getStringArray("manualInput.InputTable.ColumnNames[]");

	final ManualInputDialog dialog;

	InputTableModel(ManualInputDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public int getRowCount() {

		return dialog.scenario.countRunnableCommands();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		Command command = dialog.scenario.getRunnableCommandAt(rowIndex);

		if (columnIndex == 0) {
			return command;
		}

		// An edit made in this dialog takes precedence over the value stored on the command.
		if (dialog.changeValues.containsKey(rowIndex)) {
			return dialog.changeValues.get(rowIndex);
		}

		// taking the first manual input value from the command.
		for (CommandParameter parameter : command.getAllParameters()) {
			if (parameter.isManualInput()) {
				return parameter.getValue();
			}
		}

		return "";
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex == 1;
	}

	@Override
	public String getColumnName(int column) {
		return this.COLUMN_NAMES[column];
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Stores the text form of the value, so a null value is kept as "null". columnIndex is not
		// checked because only column 1 is editable.
		dialog.changeValues.put(rowIndex, String.valueOf(aValue));
	}
}
