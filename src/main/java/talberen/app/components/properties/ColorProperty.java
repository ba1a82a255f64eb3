package talberen.app.components.properties;

/** A colour value. */
public class ColorProperty extends Property {

	public ColorProperty() {
	}

	public ColorProperty(String name, java.awt.Color value) {
		super(name, value);
	}

	public java.awt.Color getColor() {
		return (java.awt.Color) getValue();
	}

	public void setColor(java.awt.Color value) {
		setValue(value);
	}
}
