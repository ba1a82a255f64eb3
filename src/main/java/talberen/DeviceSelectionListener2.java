/*
 * Brings the add-device dialog in line with a newly picked device. It fills the host and
 * remote-host fields from the dialog's lookups and re-runs name validation. Host editing and its
 * tooltip are enabled only for emulators, and the remote-host row is shown only for remote
 * devices. It then moves the name combo to the same index, so both combos stay on matching
 * positions.
 */
package talberen;

import com.experitest.image.agent.wp.WPDevice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class DeviceSelectionListener2 implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("deviceListCombo", this);
		WPDevice device = dialog.getSelectedElement();
		String host = dialog.getDeviceHost(device);
		dialog.txtHost.setText(host != null ? host : null);
		String remoteHost = dialog.getRemoteHost(device);
		dialog.txtRemoteHost.setText(remoteHost);
		dialog.validateName(dialog.accessNameTextField().getText());
		
		boolean isEmulator = device.getDeviceInfo().isEmulator();
		
		dialog.lblHost.setEnabled(isEmulator);
		dialog.txtHost.setEnabled(isEmulator);
		dialog.txtHost.setToolTipText(isEmulator ? dialog.hostTooltip : null);
		
		boolean isRemote = device.getDeviceInfo().isRemote();
		dialog.lblRemoteHost.setVisible(isRemote);
		dialog.txtRemoteHost.setVisible(isRemote);

		dialog.nameListCombo.setSelectedIndex(dialog.deviceListCombo.getSelectedIndex());
	}
	
	DeviceSelectionListener2(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}
	
	final AddWPDeviceDialog dialog;
}
