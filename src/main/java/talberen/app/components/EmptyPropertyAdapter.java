package talberen.app.components;

import talberen.app.components.events.EditorEvent;
import talberen.app.components.properties.Property;
import talberen.app.components.editors.PropertyEditor;

import java.awt.Container;

/**
 * A property editor that ignores editor events.
 */
final class EmptyPropertyAdapter extends PropertyEditor {

    /**
     * Construct a new instance.
     * @param property  Property to listen to.
     * @param container The property editor view.
     */
    EmptyPropertyAdapter(Property property, Container container) {
        super(property, container);
    }

    @Override
    public void apply(EditorEvent evt) {
        // intentionally does nothing
    }
}
