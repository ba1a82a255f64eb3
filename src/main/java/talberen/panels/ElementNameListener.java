/*
 * Revalidates the element name whenever the listened document changes. It passes the edited
 * element copy's current name, together with false, to the dialog's changeValidate.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ElementNameListener implements DocumentListener {

	@Override
	public void changedUpdate(DocumentEvent e) {
		outer.changeValidate(outer.getCloneElement().getName(), false);
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		outer.changeValidate(outer.getCloneElement().getName(), false);
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		outer.changeValidate(outer.getCloneElement().getName(), false);
	}

	ElementNameListener(ElementDialog dialog) {
		outer = dialog;
	}

	final ElementDialog outer;
}
