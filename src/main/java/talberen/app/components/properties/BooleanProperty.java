package talberen.app.components.properties;

/** A yes / no value. */
public class BooleanProperty extends Property {

	public BooleanProperty() {
	}

	public BooleanProperty(String name, Boolean value) {
		super(name, value);
	}

	public boolean isSelected() {
		return Boolean.TRUE.equals(getValue());
	}

	public void setSelected(Boolean value) {
		setValue(value);
	}
}
