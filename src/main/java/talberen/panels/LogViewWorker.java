/*
 * Runs as a background task that shows the dialog on the event dispatch thread and blocks the
 * worker until that call returns.
 */
package talberen.panels;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import lombok.SneakyThrows;

class LogViewWorker extends SwingWorker<Void, Void> {
    final LogViewListener listener;
    final JDialog dialog;

    LogViewWorker(LogViewListener logViewListener, JDialog dialog) {
        this.listener = logViewListener;
        this.dialog = dialog;
    }

    @Override
    @SneakyThrows
    public Void doInBackground() {
        // invokeAndWait is needed because Swing components must be touched on the event thread;
        // SneakyThrows lets its checked exceptions propagate.
        SwingUtilities.invokeAndWait(() -> this.dialog.setVisible(true));
        return null;
    }

    @Override
    public void done() {

    }
}
