/*
 * Cancel handler for a NetworkConfigDialog: sets isCancel to true, then closes the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener7 implements ActionListener {
     final NetworkConfigDialog dialog;
 
    CancelActionListener7(NetworkConfigDialog networkconfigdialog) {
        dialog = networkconfigdialog;
    }

    public void actionPerformed(ActionEvent evt) {
        // The flag is set before dispose so that code reading it after the dialog closes sees the
        // cancel outcome.
        dialog.isCancel = true;
        dialog.dispose();
    }
}
