/*
 * Unselects the code window's toggle button when that window is closed, so the button matches the
 * window; nothing happens when no button is set.
 */
package talberen.scriptbuilder;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ShowCodeWindowListener extends WindowAdapter {

	final ShowCodeAction action;

	ShowCodeWindowListener(ShowCodeAction action) {
		this.action = action;
	}

	@Override
	public void windowClosing(WindowEvent ev) {
		if (action.button != null) {
			action.button.setSelected(false);
		}
	}

}
