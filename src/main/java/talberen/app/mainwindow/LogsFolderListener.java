/*
 * Menu listener that passes "logsFolderItem" to BaseAction.externalActionPerformed, minimises the
 * top windows through SwingHelper, and opens FileLocator's logs folder with the desktop's default
 * handler.
 */
package talberen.app.mainwindow;

import com.experitest.common.FileLocator;

import talberen.SwingHelper;
import talberen.actions.BaseAction;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

class LogsFolderListener implements ActionListener {
    final MainWindow mainWindow;

    LogsFolderListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("logsFolderItem", this);
        // An IOException thrown in this block ends the handler with no further action.
        try {
            SwingHelper.minimizeTopWindows();
            Desktop.getDesktop().open(FileLocator.getLogsFolder());
        } catch (IOException ignored) {
        }
    }
}
