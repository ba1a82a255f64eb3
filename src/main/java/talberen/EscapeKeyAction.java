/*
 * Bound to Escape in ApprovableDialog's root pane; it sets the cancel flags before disposing, so
 * callers reading them afterwards see a cancel.
 */
package talberen;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EscapeKeyAction extends AbstractAction {
    final ApprovableDialog dialog;

    EscapeKeyAction(ApprovableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        dialog.isCancel = true;
        dialog.isApproved = false;
        dialog.dispose();
    }
}
