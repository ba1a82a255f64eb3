/*
 * Action bound to one log-level menu item: it sets the threshold on the root logger's appender
 * named by MainWindow.LogFileAppenderName and moves the single-selection icon to its item.
 */
package talberen.app.mainwindow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

class SetLogLevelAction extends AbstractAction {
    final Level level;
    final JMenuItem item;
    final MainWindow mainWindow;

    SetLogLevelAction(MainWindow mainWindow, Level level, JMenuItem item) {
        this.mainWindow = mainWindow;
        this.level = level;
        this.item = item;
    }

    public void actionPerformed(ActionEvent event) {
        // When no appender name is set, only the menu icons change.
        if (this.mainWindow.LogFileAppenderName != null) {
            // The named appender is cast to FileAppender, so it must be one.
            FileAppender fileAppender = (FileAppender) Logger.getRootLogger()
                    .getAppender(this.mainWindow.LogFileAppenderName);
            fileAppender.setThreshold(this.level);
        }
        // selectedLogLevel must already refer to an item; its icon is cleared first, and then this
        // item takes the icon and becomes the recorded selection.
        this.mainWindow.selectedLogLevel.setIcon(null);
        this.item.setIcon(this.mainWindow.singleSelected);
        this.mainWindow.selectedLogLevel = this.item;
    }
}
