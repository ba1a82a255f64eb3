/*
 * Change listener on MainWindow's _mainPanel that hides the status panel while index 0 is selected
 * and shows it for any other index.
 */
package talberen.app.mainwindow;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StatusPanelListener implements ChangeListener {
    final MainWindow mainWindow;

    StatusPanelListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void stateChanged(ChangeEvent event) {
        // For example, selecting index 2 calls setShow(true), and going back to index 0 calls
        // setShow(false).
        if (this.mainWindow._mainPanel.getSelectedIndex() == 0) {
            this.mainWindow.statusPanel.setShow(false);
        } else {
            this.mainWindow.statusPanel.setShow(true);
        }
    }
}
