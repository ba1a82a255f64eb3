/*
 * Copies the combo's chosen item into the dialog's URL field when the user picks one, after
 * reporting the action. ComboKeyListener sets the adjusting flag while it handles keys.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ComboSelectionListener implements ActionListener {
    final RecordingDialog dialog;
    final JComboBox comboBox;

    ComboSelectionListener(RecordingDialog dialog, JComboBox comboBox) {
        this.dialog = dialog;
        this.comboBox = comboBox;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("cbInput", this);
        // The copy is skipped while a key press is being handled, so browsing with arrow keys
        // leaves the URL unchanged. A null selection is ignored.
        if (!RecordingDialog.isAdjusting(comboBox) && comboBox.getSelectedItem() != null) {
            dialog.txtWebURL.setText(comboBox.getSelectedItem().toString());
        }
    }
}
