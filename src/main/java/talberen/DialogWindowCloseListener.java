/*
 * Installed by every ApprovableDialog constructor; when the close control is used and auto-cancel
 * is on, it marks the dialog cancelled and not approved.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowCloseListener extends WindowAdapter {
    final ApprovableDialog dialog;

    DialogWindowCloseListener(ApprovableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        if (dialog.isAutoCancel()) {
            dialog.isCancel = true;
            dialog.isApproved = false;
        }
    }

    @Override
    public void windowClosed(WindowEvent e) {
        if (dialog.isAutoCancel()) {
        }
    }
}
