package talberen.app.components.editors;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import talberen.app.components.events.EditorEvent;
import talberen.app.components.properties.Property;

/** Binds a property to its view: view edits reach the property through apply, property changes refresh the view. */
public abstract class PropertyEditor implements PropertyChangeListener {

	protected final Property property;
	protected final Container container;

	public PropertyEditor(Property property, Container container) {
		this.property = property;
		this.container = container;
		container.setEnabled(property.isEnabled());
		property.addPropertyChangeListener(this);
	}

	public Property getProperty() {
		return property;
	}

	public Container getContainer() {
		return container;
	}

	/** Takes a value entered in the view into the property. */
	public abstract void apply(EditorEvent evt);

	/** Shows the property's current value in the view. */
	protected void refresh() {
	}

	public void propertyChange(PropertyChangeEvent evt) {
		container.setEnabled(property.isEnabled());
		if (!"enabled".equals(evt.getPropertyName())) {
			refresh();
		}
	}
}
