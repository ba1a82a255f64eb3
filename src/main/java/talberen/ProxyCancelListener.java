/*
 * Cancels the proxy settings dialog: it reports the click, marks the dialog as cancelled and not
 * approved, and disposes it.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProxyCancelListener implements ActionListener {
    final ProxySettingsDialog dialog;

    ProxyCancelListener(ProxySettingsDialog dialog) {
        this.dialog = dialog;
    }

    // Invoked when an action occurs.
    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("cancelButton", this);
        // Both flags are set before dispose, because ProxySettingsAction reads isCancel() once
        // setVisible returns.
        dialog.isCancel = true;
        dialog.isApproved = false;
        dialog.dispose();
    }
}
