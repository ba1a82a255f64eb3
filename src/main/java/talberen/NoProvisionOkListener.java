/*
 * Closes the no-provision dialog when its OK button is pressed, after reporting the click to
 * BaseAction under the name "okButton".
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoProvisionOkListener implements ActionListener {
    final NoProvisionDialog dialog;

    NoProvisionOkListener(NoProvisionDialog dialog) {
        this.dialog = dialog;
    }

    // Invoked when an action occurs.
    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("okButton", this);
        dialog.dispose();
    }
}
