/*
 * Closing the feature-choice dialog ends in one of two ways: without approval, the licensing
 * session is shut down and the program exits; with approval, the dialog's owner window is hidden.
 */
package talberen;

import com.experitest.licenseutil.LicenseInfo;
import com.experitest.licenseutil.LicenseManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ChooseFeaturesWindowListener extends WindowAdapter {
	final ChooseFeaturesDialog chooseFeaturesDialog;

	ChooseFeaturesWindowListener(ChooseFeaturesDialog chooseFeaturesDialog) {
		this.chooseFeaturesDialog = chooseFeaturesDialog;
	}

	@Override
    public void windowClosed(WindowEvent e) {
        // Without an approved choice the program cannot go on, so license info is closed and
        // logged out before exiting.
        if (!this.chooseFeaturesDialog.isApproved) {
            ChooseFeaturesDialog._log.info("User did not choose any feature.");
            LicenseInfo.getInstance().close();
            LicenseManager.getInstance().logout();
            // Exit status 1 marks that no feature was chosen.
            System.exit(1);
        } else {
            this.chooseFeaturesDialog.getOwner().setVisible(false);
        }
    }
}
