package talberen.app.components.editors;

import javax.swing.JList;

import talberen.app.components.events.EditorEvent;
import talberen.app.components.properties.ListProperty;

/** A list of the items; the selected one is the value. */
public class ListEditor extends PropertyEditor {

	private final JList<Object> list;

	@SuppressWarnings("unchecked")
	public ListEditor(ListProperty property) {
		super(property, new JList<Object>(property.getItems().toArray()));
		list = (JList<Object>) container;
		refresh();
		list.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				apply(new EditorEvent(this, list.getSelectedValue()));
			}
		});
	}

	@Override
	protected void refresh() {
		ListProperty p = (ListProperty) property;
		if (list.getModel().getSize() != p.getItems().size()) {
			list.setListData(p.getItems().toArray());
		}
		if (list.getSelectedValue() != p.getValue()) {
			list.setSelectedValue(p.getValue(), true);
		}
	}

	public void apply(EditorEvent evt) {
		property.setValue(evt.getValue());
	}
}
