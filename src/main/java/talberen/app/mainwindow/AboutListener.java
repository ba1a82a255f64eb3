/*
 * Menu listener that hands the name "AboutAction" to BaseAction.externalActionPerformed on each
 * click and then asks the owning MainWindow to show its about box.
 */
package talberen.app.mainwindow;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutListener implements ActionListener {
    final MainWindow mainWindow;

    AboutListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("AboutAction", this);
        this.mainWindow.showAboutBox();
    }
}
