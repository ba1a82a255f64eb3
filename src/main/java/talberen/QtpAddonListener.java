/*
 * Handles clicks on the dialog's qtp checkbox by reporting "qtp" to BaseAction. It then passes
 * that checkbox together with the QTP_ADDON license feature to the dialog's handleCheckBoxClick,
 * which applies the change.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QtpAddonListener implements ActionListener {
	final ChooseFeaturesDialog chooseFeaturesDialog;

	QtpAddonListener(ChooseFeaturesDialog chooseFeaturesDialog) {
		this.chooseFeaturesDialog = chooseFeaturesDialog;
	}

	@Override
    public void actionPerformed(ActionEvent arg0) {
        BaseAction.externalActionPerformed("qtp", this);
        this.chooseFeaturesDialog.handleCheckBoxClick(this.chooseFeaturesDialog.qtp,
                LicenseFeature.QTP_ADDON);
    }
}
