/*
 * Handles the license menu command: it reports the action to BaseAction under the key licItem,
 * then asks QtpAddinController to open the license manager.
 */
package talberen.app.tray;

import com.experitest.image.agent.qtpaddin.QtpAddinController;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseInfoListener implements ActionListener {
	final TrayController controller;
	
	LicenseInfoListener(TrayController controller){
		this.controller = controller;
	}
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("licItem",this);
		QtpAddinController.innerOpenLicManager();
	}
}
