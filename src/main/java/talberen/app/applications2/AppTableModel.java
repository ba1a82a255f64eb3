/*
 * Read-only, one-column table model over the dialog's applicationsList, one name per row. It reads
 * the list on each call and caches nothing, so callers fire change events after the list changes.
 */
package talberen.app.applications2;

import com.experitest.utils.Messages;

import javax.swing.table.AbstractTableModel;

class AppTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 8074631847838772045L;
	final ImportFromAndroidDialog dialog;

	AppTableModel(ImportFromAndroidDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public int getColumnCount()
	{
		return 1;
	}

	@Override
	public int getRowCount()
	{
		return dialog.applicationsList.size();
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		return dialog.applicationsList.get(row);
	}

	@Override
	public String getColumnName(int columnIndex)
	{
		// Any column index gets the same localized header, since the model has a single column.
		return Messages.getString("applicationsColumnNames[]");
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}
}
