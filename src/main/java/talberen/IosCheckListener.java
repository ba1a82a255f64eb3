/*
 * Forwards each click on the dialog's iosCheck box to handleCheckBoxClick, paired with the IPHONE
 * license feature, after reporting the click to BaseAction.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IosCheckListener implements ActionListener {
	final ChooseFeaturesDialog	dialog;

	IosCheckListener(final ChooseFeaturesDialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		BaseAction.externalActionPerformed("iosCheck", this);
		dialog.handleCheckBoxClick(dialog.iosCheck, com.experitest.licenseutil.LicenseFeature.IPHONE);
	}
}
