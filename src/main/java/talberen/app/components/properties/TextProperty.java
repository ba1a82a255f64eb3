package talberen.app.components.properties;

/** A text value. */
public class TextProperty extends Property {

	public TextProperty() {
	}

	public TextProperty(String name, String value) {
		super(name, value);
	}

	public String getText() {
		return (String) getValue();
	}

	public void setText(String value) {
		setValue(value);
	}
}
