/*
 * Forwards each click on the dialog's eclipseCheck box to handleCheckBoxClick, paired with the
 * ECLIPSE_ADDON license feature, after reporting the click to BaseAction.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EclipseCheckListener implements ActionListener {
	final ChooseFeaturesDialog	dialog;

	EclipseCheckListener(final ChooseFeaturesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		BaseAction.externalActionPerformed("eclipseCheck", this);
		dialog.handleCheckBoxClick(dialog.eclipseCheck, com.experitest.licenseutil.LicenseFeature.ECLIPSE_ADDON);
	}
}
