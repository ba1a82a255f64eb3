/*
 * Runs the iOSBridge deploy for one serial number off the event thread and tells the user the
 * result. The owning dialog's deployiOSBridge returns a flag that picks one of two localized
 * messages. An InternalException whose cause id is INTERNAL_ERROR asks the user to launch and
 * trust the iOSBridge by hand, and any other exception is only logged.
 */
package talberen;

import com.experitest.image.agent.InternalException;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

import javax.swing.SwingWorker;

class DeployWorker extends SwingWorker<Void, Void> {
    final String sn;

    final DeployActionListener owner;

    DeployWorker(DeployActionListener owner, String sn) {
        this.owner = owner;
        this.sn = sn;
    }

    @Override
    protected Void doInBackground() {
        try {
            boolean on;
            try {
                on = this.owner.owner.deployiOSBridge(this.sn);
            } catch (InternalException e) {
                this.owner.owner._log.warn("Got an InternaException");
                // InternalExceptions with any other cause end the work with only the warning
                // logged.
                if (InternalException.INTERNAL_ERROR.equals(e.getCauseId())) {
                    DialogUtils.showInfo(
                            "Your interaction with the device is required. Please launch the iOSBridge manualy and trust it.",
                            "User Interaction Required");
                }
                return null;
            }
            // False selects the message1 text and true the message2 text; both use the same title
            // and iOSBridge icon.
            if (!on) {
                DialogUtils.showMessageWithIcon(Messages
                        .getString("iphoneAdd.MessageDialog.mesage1"), Messages
                        .getString("iphoneAdd.MessageDialog.title"), BaseAction
                        .createImageIcon("/talberen/resources/iosbridge"));
            } else {
                DialogUtils.showMessageWithIcon(Messages
                        .getString("iphoneAdd.MessageDialog.mesage2"), Messages
                        .getString("iphoneAdd.MessageDialog.title"), BaseAction
                        .createImageIcon("/talberen/resources/iosbridge"));
            }
        } catch (Exception e) {
            this.owner.owner._log.error("Failure. Could not deploy the iOSBridge.", e);
        }
        return null;
    }
}
