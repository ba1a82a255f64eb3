/*
 * OK handler for ActivationFailDialog: records the action under okButton, then disposes the dialog
 * without setting any result.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeOnOkListener implements ActionListener {
    final ActivationFailDialog dialog;
    DisposeOnOkListener(ActivationFailDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("okButton", this);
        dialog.dispose();
    }
}
