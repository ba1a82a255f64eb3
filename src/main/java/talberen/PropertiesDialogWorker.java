/*
 * Opens the viewer's properties dialog from a SwingWorker background thread, not the event thread.
 */
package talberen;

import javax.swing.SwingWorker;

class PropertiesDialogWorker extends SwingWorker<Void, Void> {
    final ScenePanel viewer;

    PropertiesDialogWorker(ScenePanel viewer) {
        this.viewer = viewer;
    }

    @Override
    protected Void doInBackground() {
        this.viewer.displayPropertiesDialog();
        return null;
    }
}
