/*
 * Handles toggling of the enable-proxy checkbox in the proxy settings dialog. It reports the event
 * through BaseAction and then asks the dialog to recheck its fields.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableProxyListener implements ActionListener {
    final ProxySettingsDialog dialog;

    EnableProxyListener(ProxySettingsDialog dialog) {
        this.dialog = dialog;
    }

    // Invoked when an action occurs.
    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("enableProxyCheckbox", this);
        dialog.validateFields();
    }
}
