/*
 * OK-button handler for the switch-window dialog: reports the click under the name okButton,
 * clears the cancel flag and sets isApplied, not isApproved, before disposing.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class OkActionListener4 implements ActionListener {
    final SwitchWindowDialog dialog;

    OkActionListener4(SwitchWindowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    	BaseAction.externalActionPerformed("okButton", this);
        dialog.isCancel = false;
        dialog.isApplied = true;
        dialog.dispose();
    }
}
