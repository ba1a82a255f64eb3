/*
 * Reports the click as cancelButton, then marks the floating-license dialog cancelled and not
 * approved and disposes it.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
	final FloatingLicenseDialog	dialog;

	CancelActionListener(FloatingLicenseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("cancelButton", this); //$NON-NLS-1$
		dialog.isCancel = true;
		dialog.isApproved = false;
		dialog.dispose();
	}
}
