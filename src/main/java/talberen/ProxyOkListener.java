/*
 * Accepts the proxy settings dialog: it reports the OK click, marks the dialog as approved and not
 * cancelled, and disposes it.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProxyOkListener implements ActionListener {
    final ProxySettingsDialog dialog;

    ProxyOkListener(ProxySettingsDialog dialog) {
        this.dialog = dialog;
    }

    // Invoked when an action occurs.
    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("okButton", this);
        // ProxySettingsAction saves the proxy only when isCancel() is false after the dialog
        // closes.
        dialog.isCancel = false;
        dialog.isApproved = true;
        dialog.dispose();
    }
}
