package talberen.app.components.editors;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import talberen.app.components.events.EditorEvent;
import talberen.app.components.properties.NumberProperty;

/** A number spinner. */
public class NumberEditor extends PropertyEditor {

	private final JSpinner spinner;

	public NumberEditor(NumberProperty property) {
		super(property, new JSpinner(new SpinnerNumberModel(0.0, null, null, 1.0)));
		spinner = (JSpinner) container;
		refresh();
		spinner.addChangeListener(e -> apply(new EditorEvent(this, spinner.getValue())));
	}

	@Override
	protected void refresh() {
		Number n = ((NumberProperty) property).getNumber();
		if (n != null && !n.equals(spinner.getValue())) {
			spinner.setValue(n.doubleValue());
		}
	}

	public void apply(EditorEvent evt) {
		((NumberProperty) property).setNumber((Number) evt.getValue());
	}
}
