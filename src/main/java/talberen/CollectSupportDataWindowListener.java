/*
 * Forwards the window's close request, with its event, to the dialog given at construction, so
 * that dialog decides how closing proceeds.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CollectSupportDataWindowListener extends WindowAdapter {
    CollectSupportDataWindowListener(final CollectSupportDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent windowevent) {
        // Only closing attempts are handled; every other window event keeps the empty default from
        // WindowAdapter.
        dialog.closeDialog(windowevent);
    }
    final CollectSupportDataDialog dialog;
}
