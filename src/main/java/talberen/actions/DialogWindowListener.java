/*
 * When the remote devices window is closed, detaches the panel's cloud server listener, the same
 * step the OK button takes.
 */
package talberen.actions;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {
	final RemoteDevicesDialog dialog;

	DialogWindowListener(RemoteDevicesDialog remoteDevicesDll) {
		dialog=remoteDevicesDll;
	}


	public void windowClosing(WindowEvent e) {
		dialog.remoteDevicePanel.removeCloudServerDeviceLogicListener();
	}
}
