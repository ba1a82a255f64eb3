package talberen.app.components.editors;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import talberen.app.components.events.EditorEvent;
import talberen.app.components.properties.ChoiceProperty;

/** A drop-down list of the choices. */
public class ChoiceEditor extends PropertyEditor {

	private final JComboBox<Object> combo;

	@SuppressWarnings("unchecked")
	public ChoiceEditor(ChoiceProperty property) {
		super(property, new JComboBox<Object>(property.getChoices().toArray()));
		combo = (JComboBox<Object>) container;
		refresh();
		combo.addActionListener(e -> apply(new EditorEvent(this, combo.getSelectedItem())));
	}

	@Override
	protected void refresh() {
		ChoiceProperty p = (ChoiceProperty) property;
		if (combo.getItemCount() != p.getChoices().size()) {
			combo.setModel(new DefaultComboBoxModel<Object>(p.getChoices().toArray()));
		}
		if (combo.getSelectedItem() != p.getValue()) {
			combo.setSelectedItem(p.getValue());
		}
	}

	public void apply(EditorEvent evt) {
		property.setValue(evt.getValue());
	}
}
