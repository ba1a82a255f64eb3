/*
 * Menu listener that flips the launch-report flag in the AppContext2 singleton and has MainWindow
 * update the icon of the menu item this listener was built with.
 */
package talberen.app.mainwindow;

import com.experitest.talberen.model.AppContext2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class LaunchReportListener implements ActionListener {
    final JMenuItem launchReport;
    final MainWindow mainWindow;

    LaunchReportListener(MainWindow mainWindow, JMenuItem launchReport) {
        this.mainWindow = mainWindow;
        this.launchReport = launchReport;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("launchReport", this);
        // The old value is read once, and its negation is used both for the stored flag and for
        // the icon, so the two always agree; for example, if enabled was true, false is stored and
        // false is passed to updateLauchIcon.
        boolean enabled = AppContext2.getInstance().isLaunchReport();
        AppContext2.getInstance().setLaunchReport(!enabled);
        this.mainWindow.updateLauchIcon(this.launchReport, !enabled);
    }
}
