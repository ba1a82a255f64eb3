/*
 * Action listener that disposes the approvable dialog it was given, with no other step.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogDisposeListener implements ActionListener {
	DialogDisposeListener(final ApprovableDialog dlg) {
		this.dialog = dlg;
	}

	final ApprovableDialog dialog;

	@Override
	public void actionPerformed(final ActionEvent e) {
		dialog.dispose();
	}
}
