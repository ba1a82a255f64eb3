/*
 * Handles the about menu command: it reports the action to BaseAction under the key aboutItem,
 * then shows a new AboutDialog owned by the application's main frame.
 */
package talberen.app.tray;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.AboutDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutListener implements ActionListener {
	final TrayController controller;
	
	AboutListener(TrayController controller){
		this.controller = controller;
	}
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("aboutItem",this);
		new AboutDialog(ApplicationController.getInstance().getFrame()).setVisible(true);
	}
}
