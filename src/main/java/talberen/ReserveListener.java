/*
 * Handles the reserve button by reporting "cmdReserve", clearing isCancel so it no longer reads
 * true, and closing the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReserveListener implements ActionListener {
	final ReserveDialog owner;

	ReserveListener(ReserveDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		talberen.actions.BaseAction.externalActionPerformed("cmdReserve", this);
		owner.isCancel = false;
		owner.dispose();
	}

}
