/*
 * Closes the recording dialog as cancelled: it reports the click, then sets isCancel before
 * dispose so code reading the flag afterwards sees a cancel.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordingCancelListener implements ActionListener {

	  final RecordingDialog dialog;

	  RecordingCancelListener(RecordingDialog dialog) {
		this.dialog = dialog;
	  }

	  public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("cancelButton", this);
		dialog.isCancel = true;
		dialog.dispose();
	  }
	}
