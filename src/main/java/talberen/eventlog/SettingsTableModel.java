/*
 * Table model over the dialog's reporter configurations, one row per entry of getReporters(), with
 * name, enabled and severity columns. Each call finds its row by position in the values()
 * collection, so row order follows that collection's iteration order. Edits write straight into
 * the ReporterConfig objects.
 */
package talberen.eventlog;

import com.experitest.talberen.services.Severity;
import com.experitest.utils.Messages;
import talberen.log.config.ReporterConfig;

import javax.swing.table.AbstractTableModel;

class SettingsTableModel extends AbstractTableModel
{
	/**
	 * Headers come from the message resources; getColumnName indexes this array, so it needs at
	 * least three entries.
	 */
	public final String[] COLUMN_NAMES = Messages.getStringArray("logConfiguration.Dialog.ColumnNames[]");
	final LogConfigurationDialog dialog;

	SettingsTableModel(LogConfigurationDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public Object getValueAt(int row, int column)
	{
		ReporterConfig reporterConfig = (ReporterConfig)this.dialog.logConfigurationData.getReporters().values().toArray()[row];
		switch(column)
		{
			case 0:
				return reporterConfig.getName();
			case 1:
				return Boolean.valueOf(reporterConfig.isEnabled());
			case 2:
				return reporterConfig.getSeverity();
		}
		return null;
	}

	public void setValueAt(Object value, int row, int column) {
		ReporterConfig reporterConfig = (ReporterConfig)this.dialog.logConfigurationData.getReporters().values().toArray()[row];
		switch(column)
		{
			case 0:
				reporterConfig.setName((String)value);
				break;
			case 1:
				// Enabled arrives as text: parseBoolean gives true only for "true" in any letter
				// case, so "yes" stores false.
				reporterConfig.setEnabled(Boolean.parseBoolean((String)value));
				break;
			case 2:
				reporterConfig.setSeverity((Severity)value);
				break;
		}
	}

	public int getRowCount()
	{
		return this.dialog.logConfigurationData.getReporters().size();
	}

	public int getColumnCount()
	{
		return 3;
	}

	public String getColumnName(int column)
	{
		return this.COLUMN_NAMES[column];
	}

	public boolean isCellEditable(int row, int column) { return column != 0; }

}
