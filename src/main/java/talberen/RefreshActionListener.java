/*
 * Refresh-button handler: reports the click under the name refreshButton, then asks the
 * switch-window dialog to update its windows combo, passing true.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class RefreshActionListener implements ActionListener {
RefreshActionListener(SwitchWindowDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("refreshButton", this);
		 dialog.updateWindowsCombo(true);
	}
final SwitchWindowDialog dialog;
}
