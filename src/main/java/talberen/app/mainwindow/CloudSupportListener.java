/*
 * Menu listener for a CloudSupportMenuItem that passes "cloudSupport" to
 * BaseAction.externalActionPerformed and then has that item's MainWindow show a box with the
 * message reported by SupportMonitor.MONITOR.
 */
package talberen.app.mainwindow;

import com.experitest.image.agent.cloudserver.SupportMonitor;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloudSupportListener implements ActionListener {
    final CloudSupportMenuItem menuItem;

    CloudSupportListener(CloudSupportMenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("cloudSupport", this);
        // The message is fetched when the click happens rather than when the listener is built.
        this.menuItem.mainWindow.showCloudSupportBox(
                SupportMonitor.MONITOR.getSupportMessage());
    }
}
