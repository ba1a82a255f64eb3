/*
 * Menu listener that passes "RecordAction" to BaseAction.externalActionPerformed and replaces
 * MainWindow's eventDialog with a new EventRecorderDialog that is owned by, and placed relative
 * to, the application frame.
 */
package talberen.app.mainwindow;

import talberen.EventRecorderDialog;
import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEventListener implements ActionListener {
    final MainWindow mainWindow;

    RecordEventListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("RecordAction", this);
        // The earlier dialog is disposed before the field is overwritten, so a second click closes
        // the first dialog before opening a new one.
        if (this.mainWindow.eventDialog != null)
            this.mainWindow.eventDialog.dispose();
        // The frame is taken from ApplicationController on each click, not from mainWindow.
        this.mainWindow.eventDialog = new EventRecorderDialog(
                ApplicationController.getInstance().getFrame());
        this.mainWindow.eventDialog.setLocationRelativeTo(
                ApplicationController.getInstance().getFrame());
        this.mainWindow.eventDialog.setVisible(true);
    }
}
