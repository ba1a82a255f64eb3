/*
 * Cancel handler for ImageSelectDialog: records the action, sets isCancel true and isApproved
 * false so callers see a rejection, then disposes the dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2 implements ActionListener {
    final ImageSelectDialog dialog;
    CancelListener2(ImageSelectDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        BaseAction.externalActionPerformed("cancelButton", this);
        dialog.isCancel = true;
        dialog.isApproved = false;
        dialog.dispose();
    }
}
