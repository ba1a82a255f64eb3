package talberen.app.components.properties;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** A named, labelled value shown and edited by a property editor; changes are announced to listeners. */
public abstract class Property {

	protected final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private String name;
	private String label;
	private boolean enabled = true;
	private Object value;

	protected Property() {
	}

	protected Property(String name, Object value) {
		this.name = name;
		this.label = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		String old = this.label;
		this.label = label;
		changes.firePropertyChange("label", old, label);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		boolean old = this.enabled;
		this.enabled = enabled;
		changes.firePropertyChange("enabled", old, enabled);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		Object old = this.value;
		this.value = value;
		changes.firePropertyChange("value", old, value);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}
}
