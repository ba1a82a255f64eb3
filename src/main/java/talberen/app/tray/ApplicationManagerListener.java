/*
 * Handles the application manager menu command: it reports the action to BaseAction under the key
 * appItem, then asks QtpAddinController to open the application manager.
 */
package talberen.app.tray;

import com.experitest.image.agent.qtpaddin.QtpAddinController;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplicationManagerListener implements ActionListener {
	final TrayController controller;
	
	ApplicationManagerListener(TrayController controller){
		this.controller = controller;
	}
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("appItem",this);
		QtpAddinController.innerOpenApplicationManager();
	}
}
