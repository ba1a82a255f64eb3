package talberen;

import talberen.actions.ActionSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
    final AboutDialog aboutDialog;
    CloseListener(AboutDialog aboutDialog) {
        this.aboutDialog = aboutDialog;
    }
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        ActionSupport.externalActionPerformed("closeButton", this);
        aboutDialog.dispose();
    }
}
