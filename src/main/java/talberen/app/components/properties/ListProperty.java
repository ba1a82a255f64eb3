package talberen.app.components.properties;

import java.util.ArrayList;
import java.util.List;

/** A list of values; the value is the selected element. */
public class ListProperty extends Property {

	private final List<Object> items = new ArrayList<Object>();

	public ListProperty() {
	}

	public ListProperty(String name, List<?> items) {
		super(name, null);
		this.items.addAll(items);
	}

	public List<Object> getItems() {
		return items;
	}

	public void addItem(Object item) {
		items.add(item);
		changes.firePropertyChange("items", null, items);
	}
}
