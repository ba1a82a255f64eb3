/*
 * Swing action that submits the given dialog by programmatically clicking its OK button, reusing
 * that button's listeners.
 */
package talberen;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterKeyAction extends AbstractAction {
    final ApprovableDialog dialog;

    EnterKeyAction(ApprovableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        dialog.okButton.doClick();
    }
}
