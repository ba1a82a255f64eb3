/*
 * Stores the negation of the check box's state under the dialog's property key on each click. A
 * ticked box stores "false" and an unticked box stores "true".
 */
package talberen;

import com.experitest.talberen.model.AppContext;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DontShowCheckBoxListener implements ActionListener {
	final DontShowDialog	dialog;

	
	DontShowCheckBoxListener(final DontShowDialog a1) {
		dialog = a1;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("dontShowCheckBox", this);
		AppContext.getInstance().setProperty(dialog.dontShowProperty,
				String.valueOf(!dialog.dontShowCheckBox.isSelected()));
	}
}
