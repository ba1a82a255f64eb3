package talberen.app.components.properties;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import talberen.app.components.ComponentFactory;
import talberen.app.components.editors.PropertyEditor;

/** A group of properties shown one under the other, each on a labelled row. */
public class ContainerProperty extends Property {

	private final List<Property> children = new ArrayList<Property>();

	public void addProperty(Property p) {
		children.add(p);
	}

	public List<Property> getChildren() {
		return children;
	}

	/** The component showing one child; null when the child has no view. */
	protected Component createView(Property child) {
		PropertyEditor editor = ComponentFactory.createModel(child);
		return editor == null ? null : editor.getContainer();
	}

	public Container getContainer() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setOpaque(false);
		for (Property child : children) {
			Component view = createView(child);
			if (view == null) {
				continue;
			}
			if (child.getLabel() != null && view instanceof Container) {
				panel.add(ComponentFactory.createLabeledRow(child.getLabel(), (Container) view));
			} else {
				panel.add(view instanceof JComponent ? ComponentFactory.createComponent((JComponent) view) : view);
			}
		}
		return panel;
	}
}
