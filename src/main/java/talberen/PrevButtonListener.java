/*
 * Handles the Previous button by reporting "prevButton" to BaseAction, decreasing the dialog's
 * agentIndex by one, and calling updateUi so the dialog redraws for the new index.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrevButtonListener implements ActionListener {
	final ChooseFeaturesDialog chooseFeaturesDialog;

	PrevButtonListener(ChooseFeaturesDialog chooseFeaturesDialog) {
		this.chooseFeaturesDialog = chooseFeaturesDialog;
	}

	@Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("prevButton", this);
        this.chooseFeaturesDialog.agentIndex--;
        this.chooseFeaturesDialog.updateUi();
    }
}
