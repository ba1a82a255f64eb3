/*
 * Cancel-button handler for the switch-window dialog: reports the click under the name
 * cancelButton, marks the dialog cancelled and then disposes it.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CancelActionListener5 implements ActionListener {
    final SwitchWindowDialog dialog;

    CancelActionListener5(SwitchWindowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    	BaseAction.externalActionPerformed("cancelButton", this);
        dialog.isCancel = true;
        dialog.dispose();
    }
}
