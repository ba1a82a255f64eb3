/*
 * Handles the restore menu command: it reports the action to BaseAction under the key restoreItem
 * and makes the main frame visible. It then swaps which of the two tray menu items is usable.
 */
package talberen.app.tray;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestoreMenuListener implements ActionListener {
	final MenuItem restoreItem;
	final MenuItem hideItem;
	
	final TrayController controller;
	RestoreMenuListener(TrayController controller,MenuItem restoreItem,MenuItem hideItem){
		this.controller = controller;
		this.restoreItem = restoreItem;
		this.hideItem = hideItem;
	}
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("restoreItem",this);
		ApplicationController.getInstance().getFrame().setVisible(true);
		
		// While the frame is shown, restore is disabled and hide is enabled, so only the
		// meaningful choice can be picked.
		restoreItem.setEnabled(false);
		hideItem.setEnabled(true);
	}
}
