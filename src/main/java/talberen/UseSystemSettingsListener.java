/*
 * Handles toggling of the use-system-settings checkbox in the proxy settings dialog. It reports
 * the event to BaseAction and then has the dialog revalidate its fields.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UseSystemSettingsListener implements ActionListener {
    final ProxySettingsDialog dialog;

    UseSystemSettingsListener(ProxySettingsDialog dialog) {
        this.dialog = dialog;
    }

    // Invoked when an action occurs.
    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("useSystemCheckbox", this);
        dialog.validateFields();
    }
}
