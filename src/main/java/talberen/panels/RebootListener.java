/*
 * Reboots a device after a yes/no confirmation, and refuses while a reboot action for that device
 * is already queued. A confirmed reboot is queued as a RebootAction on the shared action manager.
 */
package talberen.panels;

import talberen.DialogUtils;
import talberen.actions.BaseAction;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.actions.RebootAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class RebootListener implements ActionListener {
	final Device device;

	RebootListener(Device device) {
		this.device = device;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// This check comes before the event is recorded and before the confirmation dialog, so a
		// duplicate click only shows a message.
		if (RebootAction.rebootQueued(device)) {
			DialogUtils.showMessage("Device reboot already in progress");
			return;
		}
		BaseAction.externalActionPerformed("rebootDeviceAction", this);
		String message = "Reboot may take up to 5 minutes for some devices. Are you sure you want to proceed?";
		String title = "Reboot Device";
		int option = JOptionPane.YES_NO_OPTION;

		int result = DialogUtils.showYesNoDialog(message, title, option);
		// Any answer other than Yes, including closing the dialog, cancels the reboot.
		boolean rebootEnabled = (result == JOptionPane.YES_OPTION);
		if (!rebootEnabled) {
			return;
		}

		RebootAction action = new RebootAction(this.device);
		DeviceActionManager.INSTANCE.addNewAction(action);
	}
}
