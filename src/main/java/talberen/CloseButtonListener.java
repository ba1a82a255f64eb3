/*
 * Closes the objects dialog when its close button is clicked, after reporting the click to
 * BaseAction under the name "CloseButton".
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
	final ObjectsDialog	owner;

	CloseButtonListener(ObjectsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		BaseAction.externalActionPerformed("CloseButton", this);
		owner.dispose();
	}
}
