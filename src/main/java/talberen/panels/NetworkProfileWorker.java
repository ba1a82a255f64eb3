/*
 * Applies a chosen network profile off the event thread, using the device of the listener that
 * created it, and enables the source button again when done.
 */
package talberen.panels;

import javax.swing.JButton;
import javax.swing.SwingWorker;

class NetworkProfileWorker extends SwingWorker<Void, Void> {
    final NetworkProfileListener listener;
    final String profileName;
    final JButton button;

    NetworkProfileWorker(NetworkProfileListener listener, String profileName, JButton button) {
        this.listener = listener;
        this.profileName = profileName;
        this.button = button;
    }

    @Override
    public Void doInBackground() {
        // applyProfileSafely catches every failure and shows it itself, so this step returns null
        // normally.
        return DeviceMenuActions.applyProfileSafely(listener.device, profileName, button);
    }

    @Override
    public void done() {
        // done runs after success or failure, so the button is never left disabled.
        if(button != null) {
            button.setEnabled(true);
        }
    }
}
