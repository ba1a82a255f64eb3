/*
 * Renders combo box list entries with the default look, but gives a light grey background to any
 * entry the combo box reports as not a valid cell name.
 */
package talberen.scriptbuilder;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ValidatingCellRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1995594537842137737L;
	final CellFilterComboBox comboBox;

	ValidatingCellRenderer(CellFilterComboBox comboBox) {
		super();
		this.comboBox = comboBox;
	}

	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		boolean isValid = comboBox.isValidCellName(value);

		Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		// Applied after the default rendering, so the grey replaces the background even on a
		// selected entry.
		if (!isValid) {
			component.setBackground(Color.LIGHT_GRAY);
		}

		return component;
	}
}
