/*
 * SwingWorker whose background step makes the given log view dialog visible; it does nothing when
 * it completes.
 */
package talberen.panels;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

class LogViewWorker extends SwingWorker<Void, Void> {
    final LogViewListener listener;
    final JDialog dialog;

    LogViewWorker(LogViewListener logViewListener, JDialog dialog) {
        this.listener = logViewListener;
        this.dialog = dialog;
    }

    @Override
    public Void doInBackground() {
        this.dialog.setVisible(true);
        return null;
    }

    @Override
    public void done() {

    }
}
