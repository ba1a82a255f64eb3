/*
 * Row filter for the application table that keeps a row when its first column, lowercased,
 * contains the lowercased filter text, so "Maps" passes filter "AP". Every row passes while the
 * filter field is null.
 */
package talberen.app.applications2;

import javax.swing.RowFilter;
import javax.swing.table.TableModel;

class AppRowFilter extends RowFilter<TableModel, Integer>
{
	final ImportFromAndroidDialog dialog;

	AppRowFilter(ImportFromAndroidDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public boolean include(javax.swing.RowFilter.Entry<? extends TableModel, ? extends Integer> entry)
	{
		String appName = (String) entry.getValue(0);
		if (dialog.filterTextField != null)
			return appName.toLowerCase().contains(dialog.filterTextField.getText().toLowerCase());
		return true;
	}
}
