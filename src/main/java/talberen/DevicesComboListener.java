/*
 * Reacts to a choice in the event recorder's devices combo by reporting it to BaseAction and
 * enabling the record button.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DevicesComboListener implements ActionListener {
    final EventRecorderDialog window;

    DevicesComboListener(EventRecorderDialog window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("devicesCombo", this);
        window.recoredButton.setEnabled(true);
    }
}
