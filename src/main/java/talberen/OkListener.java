/*
 * OK handler for ImageSelectDialog: records the action, sets both isCancel and isApproved true so
 * the caller reads an approval, then disposes the dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
    final ImageSelectDialog dialog;
    OkListener(ImageSelectDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        BaseAction.externalActionPerformed("okButton", this);
        dialog.isCancel = true;
        dialog.isApproved = true;
        dialog.dispose();
    }
}
