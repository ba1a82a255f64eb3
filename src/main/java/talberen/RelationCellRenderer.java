/*
 * Renders each relation rule as a toggle button with the rule's icon and its name as tooltip. The
 * pressed state comes from the dialog's relation model selection, not from the list's own
 * selection.
 */
package talberen;

import com.experitest.image.layoutTest.RelationRule;

import talberen.actions.BaseAction;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;

class RelationCellRenderer implements ListCellRenderer {

	final LayoutRuleDialog owner;

	RelationCellRenderer(LayoutRuleDialog owner) {
		this.owner = owner;
	}

	public Component createToggleButton(JList<? extends RelationRule> list,
			RelationRule value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// A new button is built on every call; none is reused.
		JToggleButton button = new JToggleButton();
		button.setIcon(BaseAction.createImageIcon("/talberen/resources/" + value.icon()));
		button.setToolTipText(value.name());
		button.setSelected(owner.relationsListModel.selected.contains(value));
		return button;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		return createToggleButton(list, (RelationRule) value, index, isSelected, cellHasFocus);
	}
}
