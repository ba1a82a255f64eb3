/*
 * Handles the cancel button of an object delete confirmation dialog: reports the click through
 * BaseAction and disposes the dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener4 implements ActionListener {

        CancelActionListener4(final ObjectDeleteConfirmDialog dialog) {
            this.dialog = dialog;
        }

    final ObjectDeleteConfirmDialog dialog;

        @Override
        public void actionPerformed(ActionEvent evt) {
            BaseAction.externalActionPerformed("cancelButton", this);
            // Unlike the OK listener, this leaves the dialog's isApproved flag as it was.
            dialog.dispose();
        }
    }
