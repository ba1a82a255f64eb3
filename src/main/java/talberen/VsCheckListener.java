/*
 * Forwards each click on the dialog's vsCheck box to handleCheckBoxClick, paired with the
 * C_SHARP_ADDON license feature, after reporting the click to BaseAction.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VsCheckListener implements ActionListener {
	final ChooseFeaturesDialog	dialog;

	VsCheckListener(final ChooseFeaturesDialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		BaseAction.externalActionPerformed("vsCheck", this);
		dialog.handleCheckBoxClick(dialog.vsCheck, com.experitest.licenseutil.LicenseFeature.C_SHARP_ADDON);
	}
}
