/*
 * Handles choosing the current session in the recording dialog by storing the new-session flag as
 * false in the shared AppContext, then refreshing the dialog.
 */
package talberen;

import com.experitest.talberen.model.AppContext;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CurrentSessionListener implements ActionListener {

	  final RecordingDialog dialog;

	  CurrentSessionListener(RecordingDialog dialog) {
		this.dialog = dialog;
	  }

	  public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("currentSession", this);
		// This is set before the dialog refreshes, so the flag is already false when those updates
		// run.
		AppContext.getInstance().set("recording.new.session", String.valueOf(false));
		dialog.updateActivity(false);
		dialog.updateEnable();		
	  }
	}
