/*
 * Handles the configure-profile button of the no-provision dialog. It reports the click through
 * BaseAction, runs the shared iOS sign configuration action with the same event, and then closes
 * the dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigureProfileListener implements ActionListener {
    final NoProvisionDialog dialog;

    ConfigureProfileListener(NoProvisionDialog dialog) {
        this.dialog = dialog;
    }

    // Invoked when an action occurs.
    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("configureProfileButton", this);
        IosSignConfigurationAction action = IosSignConfigurationAction.getInstance();
        action.act(e);
        dialog.dispose();
    }
}
