/*
 * Renders parameter table cells and tints the value cell pink when the matching parameter of the
 * command being edited is invalid.
 */
package talberen.scriptbuilder;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.experitest.talberen.command.Command;

import talberen.app.widget.infra.BorderUtils;

class ErrorCellRenderer extends DefaultTableCellRenderer {

	private final Color ERROR_BACKGROUND = new Color(255, 215, 215);
	private final Color ERROR_SELECTED_BACKGROUND = new Color(230, 190, 190);

	final ScriptBuilder2 builder;

	ErrorCellRenderer(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		final JLabel comp = (JLabel) super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, column);
		BorderUtils.setBorder(isSelected, hasFocus, comp);

		comp.setBackground(isSelected ? table.getSelectionBackground() : table
				.getBackground());

		// The command comes from the CommandTableEditor singleton, so the table must be showing
		// that command's parameters.
		final Command cmd = CommandTableEditor.getInstance().getCommand();

		// The view row is converted to a model row so the check still hits the right parameter
		// when the view is sorted.
		int modelRow = table.convertRowIndexToModel(row);
		// The column test means column == 1, so only the value column is tinted; selected cells
		// get the darker pink.
		if (!cmd.getParameters().get(modelRow).isValid() && !(1 != column)) {
			comp.setBackground(isSelected ? ERROR_SELECTED_BACKGROUND
					: ERROR_BACKGROUND);
		}
		return comp;
	}

}
