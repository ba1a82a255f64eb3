/*
 * OK handler for a NetworkConfigDialog: sets isCancel to false, then closes the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener5 implements ActionListener {
     final NetworkConfigDialog dialog;
 
    OkActionListener5(NetworkConfigDialog networkconfigdialog) {
        dialog = networkconfigdialog;
    }

    public void actionPerformed(ActionEvent evt) {
        // Cleared before dispose so that code reading it after the dialog closes sees a confirmed
        // result.
        dialog.isCancel = false;
        dialog.dispose();
    }
}
