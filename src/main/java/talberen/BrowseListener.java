/*
 * Handles clicks on the About dialog's homepage link: records the action under the name
 * browsButton, then opens the homepage URL from AppContext2 in a browser, reporting any exception
 * through ErrorReporter instead of letting it reach Swing.
 */
package talberen;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.util.BrowserLauncher;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseListener implements ActionListener {
    final AboutDialog aboutDialog;
    BrowseListener(AboutDialog aboutDialog) {
        this.aboutDialog = aboutDialog;
    }
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        BaseAction.externalActionPerformed("browsButton", this);
        try {
            BrowserLauncher.openURL(AppContext2.getInstance().getHomepageUrl(""));
        } catch (Exception bue) {
            ErrorReporter.getInstance().report(bue);
        }
    }
}
