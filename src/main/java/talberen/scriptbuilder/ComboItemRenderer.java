/*
 * Draws combo list entries. A value equal to any of the registry's ten separator strings is shown
 * as a bold, unhighlighted heading, and every other value is indented by three spaces. Colours and
 * fonts come from the look-and-feel config. A selected non-separator row also sets the list's
 * tooltip to its text.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.command.CommandRegistry;

import talberen.lnf.LnfConfig;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

class ComboItemRenderer extends BasicComboBoxRenderer {
	final ScriptBuilder2 builder;

	ComboItemRenderer(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
		// The cast assumes every item is a String or null; any other type throws
		// ClassCastException.
		String sValue = (String) value;
		boolean bSeparator = false;
		if (null != sValue) {
			bSeparator = sValue.equals(CommandRegistry.FIRST_SEPARATOR) || 
					sValue.equals(CommandRegistry.SECOND_SEPARATOR) || 
					sValue.equals(CommandRegistry.THIRD_SEPARATOR) || 
					sValue.equals(CommandRegistry.FOURTH_SEPARATOR) || 
					sValue.equals(CommandRegistry.FIFTH_SEPARATOR) || 
					sValue.equals(CommandRegistry.SEVENTH_SEPARATOR) || 
					sValue.equals(CommandRegistry.EIGHTH_SEPARATOR) || 
					sValue.equals(CommandRegistry.SIXTH_SEPARATOR) || 
					sValue.equals(CommandRegistry.NINTH_SEPARATOR) ||
					sValue.equals(CommandRegistry.TENTH_SEPARATOR);
		}
		if (isSelected) {
			// Separators keep the normal background when selected, so they never appear
			// highlighted.
			if (bSeparator) {
				setBackground(list.getBackground());
				setForeground(LnfConfig.getInstance().getForegroundColor());
			} else {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// Swing passes index -1 when painting the closed combo's display area, so only
				// popup rows update the tooltip.
				if (-1 < index) {
					if (value != null) {
						list.setToolTipText(value.toString());
					}
				}
			}
		} else {
			setBackground(list.getBackground());
			setForeground(LnfConfig.getInstance().getForegroundColor());
		}
		if (bSeparator) {
			setFont(LnfConfig.getInstance().getComboBoxFont().deriveFont(Font.BOLD));
		} else {
			setFont(LnfConfig.getInstance().getComboBoxFont());
		}
		if (value == null) {
			setText("");
		} else {
			if (bSeparator) {
				setText(value.toString());
			} else {
				setText("   " + value.toString());
			}
		}
		return this;
	}
}
