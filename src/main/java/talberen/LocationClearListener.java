/*
 * Handles the location dialog's Clear button: reports the action under the "clearButton" key, then
 * queues a ClearLocationTask on the Swing event thread.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class LocationClearListener implements ActionListener {
	final SetLocationDialog dialog;

	LocationClearListener(SetLocationDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(
			ActionEvent e) {
		BaseAction.externalActionPerformed("clearButton", this);
		// The task receives this listener, through whose dialog field it reaches the dialog, and
		// runs after pending events are processed.
		SwingUtilities.invokeLater(new ClearLocationTask(this));
	}
}
