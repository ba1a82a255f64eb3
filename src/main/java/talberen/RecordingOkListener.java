/*
 * Closes the recording dialog as accepted, clearing isCancel before dispose so a true left by an
 * earlier cancel does not carry over.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordingOkListener implements ActionListener {

	  final RecordingDialog dialog;

	  RecordingOkListener(RecordingDialog dialog) {
		this.dialog = dialog;
	  }

	  public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		dialog.isCancel = false;
		dialog.dispose();
	  }
	}
