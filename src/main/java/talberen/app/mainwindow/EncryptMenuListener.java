/*
 * Menu listener that passes "encriptMenuItem" to BaseAction.externalActionPerformed and then
 * creates and shows a new EncryptDialog on every click.
 */
package talberen.app.mainwindow;

import talberen.EncryptDialog;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EncryptMenuListener implements ActionListener {
    final MainWindow mainWindow;

    EncryptMenuListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("encriptMenuItem", this);
        (new EncryptDialog()).setVisible(true);
    }
}
