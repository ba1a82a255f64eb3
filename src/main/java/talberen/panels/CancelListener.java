/*
 * Handles the image edit dialog's cancel button: it reports the action by name, marks the dialog
 * as cancelled, then closes it.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final ImageEditDialog dialog;

    CancelListener(ImageEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("cancelButton", this);
        dialog.isCancel = true;
        dialog.dispose();
    }
}
