/*
 * Renders each element row, a String[] parallel to the owner's allElementsFields, as a fresh label
 * reading "(id) name", with a tooltip listing every field and value; selected rows get a light
 * gray background.
 */
package talberen;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Creates cells for lists of elements (selected and un-selected)
 */
class ElementCellRenderer implements ListCellRenderer<String[]> {

	final LayoutRuleDialog owner;

	ElementCellRenderer(LayoutRuleDialog owner) {
		this.owner = owner;
	}

	public Component buildCellComponent(JList<? extends String[]> list, String[] row, int index, boolean isSelected,
			boolean cellHasFocus) {
		JLabel label = new JLabel();
		// allElementsFields must contain both "id" and "name", otherwise indexOf gives -1 and
		// indexing row throws.
		label.setText(String.format("(%s) %s", 
				row[Arrays.asList(owner.allElementsFields).indexOf("id")], 
				row[Arrays.asList(owner.allElementsFields).indexOf("name")]));
		StringBuilder builder = new StringBuilder();
		builder.append("<html>");
		// row must be at least as long as allElementsFields.
		for (int i = 0; i < owner.allElementsFields.length; ++i) {
			builder.append(owner.allElementsFields[i]).append(" = ").append(row[i]).append("<br>");
		}
		label.setToolTipText(builder.toString());
		// JLabel is not opaque by default, so without this the background colour would not paint.
		label.setOpaque(true);
		label.setBackground(isSelected ? Color.lightGray : Color.white);
		return label;
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends String[]> list, String[] value,
			int index, boolean isSelected, boolean cellHasFocus) {
		return buildCellComponent(list, value, index, isSelected, cellHasFocus);
	}

}
