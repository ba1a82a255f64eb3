/*
 * Renders the configuration dialog's severity column as a combo box showing the severity of the
 * row's reporter, read from the dialog's LogConfiguration rather than from the value argument.
 */
package talberen.eventlog;

import com.experitest.talberen.services.Severity;

import talberen.app.widget.infra.StyledTable;
import talberen.log.config.ReporterConfig;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class SeverityCellRenderer implements TableCellRenderer{
	final LogConfigurationDialog logConfigurationDialog;

	SeverityCellRenderer(LogConfigurationDialog logConfigurationDialog) {
		this.logConfigurationDialog = logConfigurationDialog;
	}

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		ReporterConfig reporter = logConfigurationDialog.logConfigurationData.getReporter(row);
		// A fresh combo is built on every paint, listing the same four severities as the column's
		// editor; a severity not in the list leaves Error selected.
		JComboBox severityCombo = new JComboBox<Object>(new Object[] { Severity.Error,
				Severity.Info,
				Severity.Debug, Severity.Default });
		severityCombo.setSelectedItem(reporter.getSeverity());
		severityCombo.setBorder(StyledTable.LABEL_BORDER);
		return severityCombo;
	}
}
