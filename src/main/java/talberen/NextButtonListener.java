/*
 * Handles the Next button by reporting "nextButton" to BaseAction, increasing the dialog's
 * agentIndex by one, and calling updateUi so the dialog redraws for the new index.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener implements ActionListener {
	final ChooseFeaturesDialog chooseFeaturesDialog;

	NextButtonListener(ChooseFeaturesDialog chooseFeaturesDialog) {
		this.chooseFeaturesDialog = chooseFeaturesDialog;
	}

	@Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("nextButton", this);
        this.chooseFeaturesDialog.agentIndex++;
        this.chooseFeaturesDialog.updateUi();
    }
}
