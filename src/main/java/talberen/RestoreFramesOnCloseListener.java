/*
 * When the watched window starts closing, returns each frame the dialog iconified to normal state
 * and then unregisters itself. It reads the dialog's live m_IconifiedFrames list, so frames added
 * after registration are included.
 */
package talberen;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;

class RestoreFramesOnCloseListener extends WindowAdapter {

    final Window window;
    final SceneFrameHidingDialog dialog;

    RestoreFramesOnCloseListener(SceneFrameHidingDialog dialog, Window window) {
        super();
        this.dialog = dialog;
        this.window = window;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        for (Iterator it = dialog.m_IconifiedFrames.iterator(); it.hasNext();) {
            Frame f = (Frame) it.next();
            // Setting NORMAL also clears any maximized state.
            f.setExtendedState(Frame.NORMAL);
        }
        window.removeWindowListener(this);
    }
}
