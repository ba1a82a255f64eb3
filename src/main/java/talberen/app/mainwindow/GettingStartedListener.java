/*
 * Menu listener for a GettingStartedMenuItem that passes "gettingStarted" to
 * BaseAction.externalActionPerformed and then opens the "Getting Started" help topic through
 * AppContext2.
 */
package talberen.app.mainwindow;

import com.experitest.config.AppConstants;
import com.experitest.talberen.model.AppContext2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GettingStartedListener implements ActionListener {
    final GettingStartedMenuItem menuItem;

    GettingStartedListener(GettingStartedMenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("gettingStarted", this);
        // AppConstants.productSpecificHelp picks the route: when it is false, generic help is
        // opened; when it is true, product help is opened with the extra "AS" argument.
        if (!AppConstants.productSpecificHelp) {
            AppContext2.getInstance().openHelp("Getting Started");
        } else {
            AppContext2.getInstance().openProductHelp("Getting Started", "AS");
        }
    }
}
