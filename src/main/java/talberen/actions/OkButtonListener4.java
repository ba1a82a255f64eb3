/*
 * OK handler for the remote devices dialog. It records the click, detaches the panel's cloud
 * server listener, then disposes the dialog.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener4 implements ActionListener {
	final RemoteDevicesDialog dialog;

	OkButtonListener4(RemoteDevicesDialog remoteDevicesDll) {
		dialog=remoteDevicesDll;
	}
	
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("okButton", this);
		dialog.remoteDevicePanel.removeCloudServerDeviceLogicListener();
		dialog.dispose();
	}
}
