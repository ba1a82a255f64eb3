/*
 * Menu listener that passes "enableComunit" to BaseAction.externalActionPerformed and then flips
 * the community setting held by the AppContext2 singleton.
 */
package talberen.app.mainwindow;

import com.experitest.talberen.model.AppContext2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommunityToggleListener implements ActionListener {
    final MainWindow mainWindow;

    CommunityToggleListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("enableComunit", this);
        // Reads the current value and stores its negation, so two clicks in a row restore the
        // original setting.
        AppContext2.getInstance().setCommunityEnabled(!AppContext2.getInstance().isCommunityEnabled());
    }
}
