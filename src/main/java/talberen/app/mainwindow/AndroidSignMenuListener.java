/*
 * Menu listener that passes "androidSignMenuItem" to BaseAction.externalActionPerformed and then
 * opens an ApkSignDialog.
 */
package talberen.app.mainwindow;

import talberen.ApkSignDialog;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AndroidSignMenuListener implements ActionListener {
    final MainWindow mainWindow;

    AndroidSignMenuListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    /**
     * A new ApkSignDialog is created on every click, so nothing from an earlier dialog is reused.
     */
    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("androidSignMenuItem", this);
        (new ApkSignDialog()).setVisible(true);
    }
}
