/*
 * Closes the zone elements dialog as accepted. It sets isApplied and clears isCancel before
 * disposing, which lets the dialog's getters return the zone and the selected elements.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener4 implements ActionListener {
    final ZoneElementsDialog dialog;

    OkButtonListener4(ZoneElementsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction
                .externalActionPerformed("okButton", this);
        dialog.isApplied = true;
        dialog.isCancel = false;
        dialog.dispose();
    }
}
