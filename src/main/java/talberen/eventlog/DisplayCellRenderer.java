/*
 * Renders the configuration dialog's display column as a combo box showing whether the reporter
 * for the row is enabled, read from the dialog's LogConfiguration rather than from the value
 * argument.
 */
package talberen.eventlog;

import com.experitest.utils.Messages;

import talberen.app.widget.infra.StyledTable;
import talberen.log.config.ReporterConfig;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class DisplayCellRenderer implements TableCellRenderer {
	final LogConfigurationDialog logConfigurationDialog;

	DisplayCellRenderer(LogConfigurationDialog logConfigurationDialog) {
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
		// A new combo box is built each time a cell is painted; its entries are the
		// "trueFalseChoices[]" message array.
		JComboBox displayCombo = new JComboBox<Object>(Messages.getStringArray("trueFalseChoices[]"));
		// The flag becomes "true" or "false"; if no entry equals it, the non-editable combo keeps
		// its first item selected.
		displayCombo.setSelectedItem(Boolean.toString(reporter.isEnabled()).toLowerCase());
		displayCombo.setBorder(StyledTable.LABEL_BORDER);
		return displayCombo;
	}
}
