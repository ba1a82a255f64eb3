package talberen.app.components.properties;

/** A value kept with the others but never shown (no editor). */
public class HiddenProperty extends Property {

	public HiddenProperty() {
	}

	public HiddenProperty(String name, Object value) {
		super(name, value);
	}
}
