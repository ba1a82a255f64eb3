/*
 * Closes each tiny dialog that MacDisturber pops up. Any opened, activated, deactivated, iconified
 * or deiconified event logs, pauses briefly and disposes the dialog. Closing and closed events do
 * nothing.
 */
package talberen;

import com.experitest.utils.ThreadUtils;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

class MomentaryDialogListener implements WindowListener {
    final JDialog dialog;
    final MacDisturber disturber;

    MomentaryDialogListener(MacDisturber disturber, JDialog frame) {
        this.disturber = disturber;
        dialog = frame;
    }

    public void windowActivated(WindowEvent e) {
        flashDialog();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
        flashDialog();
    }

    public void windowDeiconified(WindowEvent e) {
        flashDialog();
    }

    public void windowIconified(WindowEvent e) {
        flashDialog();
    }

    public void windowOpened(WindowEvent e) {
        flashDialog();
    }

    private void flashDialog() {
        disturber.logger().debug("A momentary frame has been opened on Mac");
        // The short pause keeps the dialog on screen for a moment. It runs on the thread
        // delivering the window event.
        ThreadUtils.sleep(25L);
        dialog.dispose();
        disturber.logger().debug("A momentary frame has been closed on Mac");
    }
}
