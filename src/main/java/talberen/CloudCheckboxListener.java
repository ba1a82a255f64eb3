/*
 * Copies the cloud checkbox's selection into the dialog's cloudData flag after reporting the
 * event; unlike the application and device listeners, it does not recompute the save state.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloudCheckboxListener implements ActionListener {
    final CollectSupportDataDialog dialog;

    CloudCheckboxListener(CollectSupportDataDialog f) {
        dialog = f;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("CloudCheckbox", this);
        dialog.cloudData = dialog.m_CloudCheckbox.isSelected();
    }
}
