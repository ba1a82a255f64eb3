package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.CommandExecutionManager;

class AddToScriptActionListener implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		CommandExecutionManager.externalActionPerformed("addToScriptButton", this);
		owner.isCancel = false;
		owner.dispose();
	}
	
	AddToScriptActionListener(ActivitySelectionDialog owner) {
		this.owner = owner;
	}
	
	final ActivitySelectionDialog owner;
}
