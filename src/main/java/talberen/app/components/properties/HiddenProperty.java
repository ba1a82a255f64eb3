package talberen.app.components.properties;

/** A value kept with the others but never shown. */
public class HiddenProperty extends Property {

	public HiddenProperty() {
	}

	public HiddenProperty(String name, Object value) {
		super(name, value);
	}

	public Object getHiddenValue() {
		return (Object) getValue();
	}

	public void setHiddenValue(Object value) {
		setValue(value);
	}
}
