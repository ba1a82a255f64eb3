/*
 * Thread body that installs the tray's hide/restore menu, passing the tray-enabled flag from
 * AppConstants.
 */
package talberen;

import com.experitest.config.AppConstants;

import talberen.app.tray.TrayController;

class AppThread extends Thread {
    final TalbeRenApp app;
    AppThread(TalbeRenApp app, String s) {
        super(s);
        this.app = app;
    }
    @Override
    public void run() {
        TrayController.getInstance().installHideRestoreMenu(AppConstants.trayEnabled);
    }
}
