package talberen;

import talberen.actions.ActionSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
    final ImageSelectDialog dialog;
    OkListener(ImageSelectDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        ActionSupport.externalActionPerformed("okButton", this);
        dialog.isCancel = true;
        dialog.isApproved = true;
        dialog.dispose();
    }
}
