/*
 * Closes the project switch dialog on cancel, after reporting the click as "cancelButton", without
 * setting isApproved.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectSwitchCancelListener implements ActionListener {
	final ProjectSwitchDialog	dialog;

	ProjectSwitchCancelListener(ProjectSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.dispose();
	}
}
