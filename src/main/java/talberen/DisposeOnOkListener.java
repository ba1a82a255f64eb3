package talberen;

import talberen.actions.ActionSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeOnOkListener implements ActionListener {
    final ActivationFailDialog dialog;
    DisposeOnOkListener(ActivationFailDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        ActionSupport.externalActionPerformed("okButton", this);
        dialog.dispose();
    }
}
