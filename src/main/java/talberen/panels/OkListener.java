/*
 * Handles the image edit dialog's OK button: it reports the action by name, clears the dialog's
 * cancelled flag, then closes it.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {

    final ImageEditDialog dialog;

    OkListener(ImageEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("OkButton", this);
        dialog.isCancel = false;
        dialog.dispose();

    }
}
