package talberen.app.components.events;

import java.util.EventObject;

/** A value entered in a property editor. */
public class EditorEvent extends EventObject {

	private final Object value;

	public EditorEvent(Object source, Object value) {
		super(source);
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
