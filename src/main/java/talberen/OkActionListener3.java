/*
 * Handles the OK button of an object delete confirmation dialog: reports the click, marks the
 * dialog approved, then disposes it.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener3 implements ActionListener {

        OkActionListener3(final ObjectDeleteConfirmDialog dialog) {
            this.dialog = dialog;
        }

    final ObjectDeleteConfirmDialog dialog;

        @Override
        public void actionPerformed(ActionEvent evt) {
            BaseAction.externalActionPerformed("okButton", this);
            // The flag is set before dispose, so it is already true when the dialog closes.
            dialog.isApproved = true;
            dialog.dispose();
        }
    }
