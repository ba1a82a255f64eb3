/*
 * Closes the manual input dialog as cancelled when the cancel button is clicked, after reporting
 * the click to the shared action hook under the "cancelButton" name.
 */
package talberen.scriptbuilder;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Listener for cancel button.
 */
class CancelButtonListener2 implements ActionListener {
    
    final ManualInputDialog dialog;
    CancelButtonListener2(ManualInputDialog dialog) {
       
		this.dialog = dialog;
	}

    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("cancelButton", this);
        dialog.isCancel = true;
        dialog.dispose();
    }
}
