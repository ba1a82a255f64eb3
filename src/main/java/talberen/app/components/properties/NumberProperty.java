package talberen.app.components.properties;

/** A numeric value. */
public class NumberProperty extends Property {

	public NumberProperty() {
	}

	public NumberProperty(String name, Number value) {
		super(name, value);
	}

	public Number getNumber() {
		return (Number) getValue();
	}

	public void setNumber(Number value) {
		setValue(value);
	}
}
