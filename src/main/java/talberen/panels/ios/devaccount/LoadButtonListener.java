/*
 * Handles the import card's load button. It reports the click, then asks the import panel to load
 * a profile, passing the dialog's OK button and a flag that is true when either dialog flag is
 * true.
 */
package talberen.panels.ios.devaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class LoadButtonListener implements ActionListener {
	final ImportProfileDialog dialog;

	LoadButtonListener(ImportProfileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("LoadBtn", this);
		dialog.imp.loadProfile(dialog.getOkButton(),
				dialog.usedOnlyDevProfile ? dialog.usedOnlyDevProfile : dialog.originalUsedOnlyDevProfile);
	}
}
