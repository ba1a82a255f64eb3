package talberen.app.components.editors;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

import talberen.app.components.events.EditorEvent;
import talberen.app.components.properties.ButtonProperty;

/** A push button running the property's action. */
public class ButtonEditor extends PropertyEditor {

	private final JButton button;

	public ButtonEditor(ButtonProperty property) {
		super(property, new JButton());
		button = (JButton) container;
		refresh();
		button.addActionListener(e -> apply(new EditorEvent(e, property.getText())));
	}

	@Override
	protected void refresh() {
		button.setText(((ButtonProperty) property).getText());
	}

	public void apply(EditorEvent evt) {
		Object source = evt.getSource();
		((ButtonProperty) property).actionPerformed(source instanceof ActionEvent ? (ActionEvent) source
				: new ActionEvent(button, ActionEvent.ACTION_PERFORMED, String.valueOf(evt.getValue())));
	}
}
