/*
 * Reconnects the listener's device off the event thread, using the listener's enabled flag to skip
 * overlapping refreshes.
 */
package talberen.panels;

import javax.swing.SwingWorker;

class RefreshWorker2 extends SwingWorker<Void, Void> {
    final RefreshListener listener;

    RefreshWorker2(RefreshListener refreshListener) {
        this.listener = refreshListener;
    }

    @Override
    protected Void doInBackground() {
        // If a refresh is already running or refreshing is disabled, nothing is done.
        if(!listener.enabled) {
            return null;
        }

        listener.enabled = false;
        try {
            listener.device.close();
            listener.device.reconnect();
            return null;
        } finally {
            // Restores the flag even when close or reconnect throws, so later refreshes still run.
            listener.enabled = true;
        }
    }
}
