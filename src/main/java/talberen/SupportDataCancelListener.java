/*
 * Cancel handler: reports the event and closes the dialog without setting isApproved or zipFile,
 * which only the save listener sets.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SupportDataCancelListener implements ActionListener {
    final CollectSupportDataDialog dialog;

    SupportDataCancelListener(CollectSupportDataDialog f) {
        dialog = f;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("cancelButton", this);
        dialog.closeDialog(null);
    }
}
