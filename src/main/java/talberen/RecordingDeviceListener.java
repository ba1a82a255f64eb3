/*
 * Reacts to a device combo change by reporting it, then refreshing the dialog's activity state
 * with false and recomputing which controls are enabled.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordingDeviceListener implements ActionListener {

	  final RecordingDialog dialog;

	  RecordingDeviceListener(RecordingDialog dialog) {
		this.dialog = dialog;
	  }

	  public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("deviceCombobox", this);
		dialog.updateActivity(false);
		dialog.updateEnable();
	  }
	}
