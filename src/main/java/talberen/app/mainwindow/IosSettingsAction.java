/*
 * BaseAction subclass whose act method opens a ProfileSignDialog that is owned by, and placed
 * relative to, the window MainWindow.getParent returns for the triggering event.
 */
package talberen.app.mainwindow;

import talberen.actions.BaseAction;
import talberen.panels.ios.signing.ProfileSignDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;

class IosSettingsAction extends BaseAction {
    final MainWindow mainWindow;

    /**
     * name and resource go unchanged to the BaseAction constructor.
     */
    IosSettingsAction(MainWindow mainWindow, String name, String resource) {
        super(name, resource);
        this.mainWindow = mainWindow;
    }

    public void act(ActionEvent event) {
        // The owner window is resolved from each event rather than fixed when the action is built.
        Window window = this.mainWindow.getParent(event);
        ProfileSignDialog profileSignDialog = new ProfileSignDialog(window);
        profileSignDialog.setLocationRelativeTo(window);
        profileSignDialog.setVisible(true);
    }
}
