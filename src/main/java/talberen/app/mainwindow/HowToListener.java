/*
 * Menu listener for a HowToMenuItem that passes "howToItem" to BaseAction.externalActionPerformed
 * and then opens the "How To" help topic through AppContext2.
 */
package talberen.app.mainwindow;

import com.experitest.config.AppConstants;
import com.experitest.talberen.model.AppContext2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HowToListener implements ActionListener {
    final HowToMenuItem menuItem;

    HowToListener(HowToMenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("howToItem", this);
        // Generic help is used unless AppConstants.productSpecificHelp is set, in which case
        // product help is opened with "AS".
        if (!AppConstants.productSpecificHelp) {
            AppContext2.getInstance().openHelp("How To");
        } else {
            AppContext2.getInstance().openProductHelp("How To", "AS");
        }
    }
}
