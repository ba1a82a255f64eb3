/*
 * Opens the cloud registration page in a browser on click. The licensed user's ID is appended as a
 * query parameter to a localized base address.
 */
package talberen;

import com.experitest.talberen.util.BrowserLauncher;
import com.experitest.licenseutil.LicenseUserInfo;
import com.experitest.utils.Messages;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloudRegisterListener implements ActionListener {
    CloudRegisterListener(final CloudServerPropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("CloudRegister", this);
        // A failure while looking up the user ID or launching the browser is logged and swallowed
        // rather than thrown.
        try {
            String userID = LicenseUserInfo.getInstance().getUserId();
            BrowserLauncher.openURL(Messages.getString("cloudServerProperties.RegisterButton.url") +
                    "/?userId=" + userID);
        } catch (Exception ex) {
            dialog._log.error("Can not open cloud registration page", ex);
        }
    }

    final CloudServerPropertiesDialog dialog;
}
