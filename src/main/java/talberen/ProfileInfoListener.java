/*
 * Opens the iOS sign configuration documentation page in the system browser when the button is
 * pressed. Before browsing, it reports the click as "deviceEnableButton" and minimizes the top
 * windows through SwingHelper.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

class ProfileInfoListener implements ActionListener {
    final NoProvisionDialog dialog;

    ProfileInfoListener(NoProvisionDialog dialog) {
        this.dialog = dialog;
    }

    // Invoked when an action occurs.
    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("deviceEnableButton", this);
        try {
                SwingHelper.minimizeTopWindows();
            // An IOException from browse is caught and ignored, so the windows stay minimized and
            // no page opens.
            Desktop.getDesktop().browse(URI.create("https://docs.vendor.example/display/public/SA/iOS+Sign+Configuration"));
        } catch (IOException e1) {
        }
    }
}
