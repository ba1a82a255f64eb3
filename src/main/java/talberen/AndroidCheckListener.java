/*
 * Forwards each click on the dialog's androidCheck box to the dialog's handleCheckBoxClick,
 * together with the ANDROID license feature, after reporting the click to BaseAction.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AndroidCheckListener implements ActionListener {
	final ChooseFeaturesDialog	dialog;

	AndroidCheckListener(final ChooseFeaturesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("androidCheck", this);
		dialog.handleCheckBoxClick(dialog.androidCheck, com.experitest.licenseutil.LicenseFeature.ANDROID);
	}
}
