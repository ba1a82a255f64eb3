/*
 * Handles the device manager menu command: it reports the action to BaseAction under the key
 * devItem, then asks QtpAddinController to open the device manager.
 */
package talberen.app.tray;

import com.experitest.image.agent.qtpaddin.QtpAddinController;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceManagerListener implements ActionListener {
	final TrayController controller;
	
	DeviceManagerListener(TrayController controller){
		this.controller = controller;
	}
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("devItem",this);
		QtpAddinController.innerOpenDeviceManager();
	}
}
