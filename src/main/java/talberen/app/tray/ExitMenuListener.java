/*
 * Handles the exit menu command: it reports the action to BaseAction under the key exitItem, then
 * runs the shared ExitAction with a null event.
 */
package talberen.app.tray;

import talberen.actions.BaseAction;
import talberen.actions.ExitAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitMenuListener implements ActionListener {
	final TrayController controller;
	
	ExitMenuListener(TrayController controller){
		this.controller = controller;
	}
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("exitItem",this);
		ExitAction.getInstance().actionPerformed(null);
	}
}
