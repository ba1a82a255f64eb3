/*
 * Listens to the application combo box: it reports the action, refreshes the recording dialog's
 * enabled state, then sets the combo's tooltip to the chosen application.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplicationComboListener implements ActionListener {
    final RecordingDialog dialog;

    ApplicationComboListener(RecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("applicationCombobox", this);
        dialog.updateEnable();
        // toString is called on the selection directly, so this step needs a selected item.
        dialog.applicationCombobox.setToolTipText(dialog.applicationCombobox.getSelectedItem().toString());
    }
}
