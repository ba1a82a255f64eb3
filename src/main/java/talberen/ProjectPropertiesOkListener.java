/*
 * On OK, marks the project properties dialog approved and takes the folder from the combo's typed
 * text, which replaces any folder set by browsing. Then it disposes the dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class ProjectPropertiesOkListener implements ActionListener {
	final ProjectPropertiesDialog	dialog;

	ProjectPropertiesOkListener(ProjectPropertiesDialog dialog) {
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
