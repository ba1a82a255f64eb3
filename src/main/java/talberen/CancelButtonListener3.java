/*
 * Closes the zone elements dialog as cancelled. It clears isApplied and sets isCancel before
 * disposing, so the dialog's getters then give no zone and an empty list.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener3 implements ActionListener {
    final ZoneElementsDialog dialog;

    CancelButtonListener3(ZoneElementsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction
                .externalActionPerformed("cancelButton", this);
        dialog.isApplied = false;
        dialog.isCancel = true;
        dialog.dispose();
    }
}
