/*
 * Keeps the support-data dialog's latest-logs flag in step with its checkbox.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LatestLogsCheckboxListener implements ActionListener {
    final CollectSupportDataDialog dialog;

    LatestLogsCheckboxListener(CollectSupportDataDialog f) {
        dialog = f;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("LatestLogsCheckbox", this);
        // Copies the checkbox selection into the dialog's latestFiles field on every click.
        dialog.latestFiles  = dialog.m_LatestLogsCheckbox.isSelected();
    }
}
