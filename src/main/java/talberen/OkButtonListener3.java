/*
 * Handles the OK button by reporting "okButton" to BaseAction and then passing control to the
 * dialog's okClicked, which does all the work of confirming the chosen features.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener3 implements ActionListener {
	final ChooseFeaturesDialog chooseFeaturesDialog;

	OkButtonListener3(ChooseFeaturesDialog chooseFeaturesDialog) {
		this.chooseFeaturesDialog = chooseFeaturesDialog;
	}

	@Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("okButton", this);
        this.chooseFeaturesDialog.okClicked();
    }
}
