/*
 * Reacts to the application checkbox by copying its selection into the dialog's flag and enabling
 * the file path label and browse button only while it is checked.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplicationCheckboxListener implements ActionListener {
    final CollectSupportDataDialog dialog;

    ApplicationCheckboxListener(CollectSupportDataDialog f) {
        dialog = f;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("ApplicationCheckbox", this);
        dialog.shouldAttachAppFile = dialog.m_ApplicationCheckbox.isSelected();
        dialog.m_FilePathLabel.setEnabled(dialog.shouldAttachAppFile);
        dialog.m_BrowseButton.setEnabled(dialog.shouldAttachAppFile);
        // Runs after the flag is updated, so the save check sees the new value.
        dialog.updateSaveEnable();
    }
}
