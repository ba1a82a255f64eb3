/*
 * Focus traversal policy that cycles through a fixed list of components in the order given.
 * Forward and backward moves wrap around at both ends. An editable combo box's text editor is
 * treated as the combo box itself when looking up the current position.
 */
package talberen.app.tray;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

class FocusOrderPolicy extends FocusTraversalPolicy {
	Vector<Component> components;

	public FocusOrderPolicy(Vector<Component> components) {
		// Copies the caller's vector, so later changes to that vector do not alter the focus
		// order.
		this.components = new Vector<Component>(components.size());
		this.components.addAll(components);
	}

	@Override
	public Component getComponentAfter(Container aContainer,
			Component aComponent) {
		aComponent = resolveFocusTarget(aComponent);
		// Wraps with modulo: with three components, index 2 gives (2+1)%3 = 0, the first. A
		// component not in the list has index -1, which also maps to 0. The list must be
		// non-empty.
		int idx = (components.indexOf(aComponent) + 1) % components.size();
		return components.get(idx);
	}

	@Override
	public Component getComponentBefore(Container aContainer,
			Component aComponent) {
		aComponent = resolveFocusTarget(aComponent);
		// A component not in the list gives -2, and the first component gives -1; both fall
		// through to the last element.
		int idx = components.indexOf(aComponent) - 1;
		if (idx < 0) {
			idx = components.size() - 1;
		}
		return components.get(idx);
	}

	@Override
	public Component getDefaultComponent(Container aContainer) {
		return components.get(0);
	}

	@Override
	public Component getLastComponent(Container aContainer) {
		return components.lastElement();
	}

	@Override
	public Component getFirstComponent(Container aContainer) {
		return components.get(0);
	}

	// The editor field of an editable combo box stands for the combo box itself.
	private Component resolveFocusTarget(Component aComponent) {
		Component ftaCmp;
		if (aComponent instanceof JTextField &&
				aComponent.getParent() instanceof JComboBox) {
			ftaCmp = aComponent.getParent();
		} else {
			ftaCmp = aComponent;
		}
		return ftaCmp;
	}
}
