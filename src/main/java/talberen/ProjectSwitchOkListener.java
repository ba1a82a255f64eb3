/*
 * On OK, marks the project switch dialog approved and takes the folder from the combo's typed
 * text, which replaces any folder chosen by browsing. Then it disposes the dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class ProjectSwitchOkListener implements ActionListener {
	final ProjectSwitchDialog	dialog;

	ProjectSwitchOkListener(ProjectSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		BaseAction.externalActionPerformed("okButton", this);
		dialog.isApproved = true;
		dialog.selectedFolder = new File(dialog.comboTextField.getText());
		dialog.dispose();
	}
}
