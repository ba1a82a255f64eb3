/*
 * Treats a close request on the language selection dialog as a cancel by calling its onCancel,
 * without reporting any action.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CancelOnCloseListener extends WindowAdapter {
	final LanguageSelectionDialog2 owner;

	CancelOnCloseListener(LanguageSelectionDialog2 languageSelectionDialog2) {
		owner = languageSelectionDialog2;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.onCancel();
	}
}
