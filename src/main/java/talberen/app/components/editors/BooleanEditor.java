package talberen.app.components.editors;

import javax.swing.JCheckBox;

import talberen.app.components.events.EditorEvent;
import talberen.app.components.properties.BooleanProperty;

/** A check box. */
public class BooleanEditor extends PropertyEditor {

	private final JCheckBox box;

	public BooleanEditor(BooleanProperty property) {
		super(property, new JCheckBox());
		box = (JCheckBox) container;
		box.setOpaque(false);
		refresh();
		box.addActionListener(e -> apply(new EditorEvent(this, box.isSelected())));
	}

	@Override
	protected void refresh() {
		box.setSelected(((BooleanProperty) property).isSelected());
	}

	public void apply(EditorEvent evt) {
		((BooleanProperty) property).setSelected((Boolean) evt.getValue());
	}
}
