/*
 * Reacts to a change of recording type: it moves the selection off heading entries, then refreshes
 * enabled state, tooltip, the application controls, activity and the dialog's size.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordingTypeListener implements ActionListener {
    final RecordingDialog dialog;

    RecordingTypeListener(RecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("recordingTypeCombobox", this);
        String recordingType = dialog.recordingTypeCombobox.getSelectedItem().toString();
        // These three names are group headings. When one is chosen, the selection moves to the
        // next entry, for example from index 0 to 1. JComboBox fires another action event for that
        // change, so this listener runs again for the new entry.
        if ("Web Recording".equals(recordingType) || "Native Recording".equals(recordingType) || "Image And Text Recording".equals(recordingType)) {
            int index = dialog.recordingTypeCombobox.getSelectedIndex();
            dialog.recordingTypeCombobox.setSelectedIndex(index + 1);
        }
        dialog.updateEnable();
        dialog.recordingTypeCombobox.setToolTipText(dialog.recordingTypeCombobox.getSelectedItem().toString());
        // The application label and combo box are shown only when the dialog reports an
        // application recording type.
        if (!dialog.isApplication()) {
            dialog.applicationLabel.setVisible(false);
            dialog.applicationCombobox.setVisible(false);
        } else {
            dialog.applicationLabel.setVisible(true);
            dialog.applicationCombobox.setVisible(true);
        }
        dialog.updateActivity(false);
        // pack resizes the dialog to fit once controls have been shown or hidden.
        dialog.pack();
    }
}
