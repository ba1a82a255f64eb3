/*
 * BaseAction subclass that carries the name and resource given to BaseAction and whose act method
 * does nothing.
 */
package talberen.app.mainwindow;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;

class NoOpAction extends BaseAction {
    final MainWindow mainWindow;

    NoOpAction(MainWindow mainWindow, String name, String resource) {
        super(name, resource);
        this.mainWindow = mainWindow;
    }

    public void act(ActionEvent event) {
    }
}
