/*
 * Reruns the activation dialog's field validation when an action fires, after recording the event
 * under the name "validate Fields".
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidateFieldsListener implements ActionListener {
	
	final ActivationDialog dialog;
	
	ValidateFieldsListener(ActivationDialog activationDialog) {
		dialog=activationDialog;
	}

	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("validate Fields", this);
		dialog.validateFields();
	}
}
