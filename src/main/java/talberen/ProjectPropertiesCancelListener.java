/*
 * Closes the project properties dialog on cancel, after reporting the click as "cancelButton",
 * without setting isApproved.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectPropertiesCancelListener implements ActionListener {
	final ProjectPropertiesDialog	dialog;

	ProjectPropertiesCancelListener(ProjectPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.dispose();
	}
}
