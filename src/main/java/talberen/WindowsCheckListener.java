/*
 * Forwards each click on the dialog's windowsCheck box to handleCheckBoxClick, paired with the
 * WINDOWS_PHONE license feature, after reporting the click to BaseAction.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WindowsCheckListener implements ActionListener {
	final ChooseFeaturesDialog	dialog;

	WindowsCheckListener(final ChooseFeaturesDialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("windowsCheck", this);
		dialog.handleCheckBoxClick(dialog.windowsCheck, com.experitest.licenseutil.LicenseFeature.WINDOWS_PHONE);
	}
}
