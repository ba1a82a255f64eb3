package talberen.app.components.editors;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import talberen.app.components.events.EditorEvent;
import talberen.app.components.properties.TextProperty;

/** A text field. */
public class TextEditor extends PropertyEditor implements DocumentListener {

	private final JTextField field;

	public TextEditor(TextProperty property) {
		super(property, new JTextField());
		field = (JTextField) container;
		refresh();
		field.getDocument().addDocumentListener(this);
	}

	@Override
	protected void refresh() {
		String text = ((TextProperty) property).getText();
		if (!field.getText().equals(text == null ? "" : text)) {
			field.setText(text);
		}
	}

	public void apply(EditorEvent evt) {
		((TextProperty) property).setText((String) evt.getValue());
	}

	public void insertUpdate(DocumentEvent e) {
		apply(new EditorEvent(this, field.getText()));
	}

	public void removeUpdate(DocumentEvent e) {
		apply(new EditorEvent(this, field.getText()));
	}

	public void changedUpdate(DocumentEvent e) {
		apply(new EditorEvent(this, field.getText()));
	}
}
