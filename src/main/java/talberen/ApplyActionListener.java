/*
 * Handles a location dialog's apply button: reports the click through BaseAction, then queues a
 * SetLocationTask that gets this listener as its owner.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class ApplyActionListener implements ActionListener {
    ApplyActionListener(final SetLocationDialog setLocationDialog) {
		this.owner = setLocationDialog;
	}

	final SetLocationDialog owner;

	@Override
    public void actionPerformed(final ActionEvent e) {
		BaseAction.externalActionPerformed("applyButton", this);
        final Runnable location = new SetLocationTask(this);
        // The task runs later on the Swing event thread, after this event has been handled.
        SwingUtilities.invokeLater(location);
    }
}
