package talberen.app.components.properties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A push button: its value is the caption; pressing it runs the action. */
public class ButtonProperty extends Property implements ActionListener {

	private ActionListener action;

	public ButtonProperty() {
	}

	public ButtonProperty(String text, ActionListener action) {
		super(text, text);
		this.action = action;
	}

	public String getText() {
		return (String) getValue();
	}

	public void setText(String text) {
		setValue(text);
	}

	public void setAction(ActionListener action) {
		this.action = action;
	}

	public void actionPerformed(ActionEvent e) {
		if (action != null) {
			action.actionPerformed(e);
		}
	}
}
