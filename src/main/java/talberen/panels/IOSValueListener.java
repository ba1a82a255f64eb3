/*
 * Copies the full text of the dialog's native iOS value field into the edited element copy
 * whenever that field's document reports an insert, a removal or an attribute change.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class IOSValueListener implements DocumentListener {

	@Override
	public void removeUpdate(DocumentEvent e) {
		process();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		process();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		process();
	}
	
	void process() {
		outer.getCloneElement().setNativeIOSValue(outer.nativeIOSValueField.getText());
	}

	IOSValueListener(ElementDialog dialog) {
		outer = dialog;
	}

	final ElementDialog outer;
}
