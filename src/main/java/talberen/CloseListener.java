/*
 * Close-button handler for AboutDialog: records the action under closeButton, then disposes the
 * modal dialog, which returns control to whoever showed it.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
    final AboutDialog aboutDialog;
    CloseListener(AboutDialog aboutDialog) {
        this.aboutDialog = aboutDialog;
    }
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        BaseAction.externalActionPerformed("closeButton", this);
        aboutDialog.dispose();
    }
}
