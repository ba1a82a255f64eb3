/*
 * Handles the documentation link in the iOS device dialog: it records the action through
 * BaseAction, then opens the documentation topic on connecting an iOS device to the cloud.
 */
package talberen;

import com.experitest.talberen.model.AppContext2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloudDocsActionListener implements ActionListener {
    final AddIosDeviceDialog owner;

    CloudDocsActionListener(AddIosDeviceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("documentationLink", this);
        AppContext2.getInstance().openDocumentation("Connecting An iOS Device", "Connecting To The Cloud");
    }
}
