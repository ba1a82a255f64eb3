/*
 * A dialog base class that, when shown, iconifies visible always-on-top GenericScreenFrames and
 * later restores them. setVisible(true) collects them into m_IconifiedFrames and, if it found any,
 * registers a RestoreFramesOnCloseListener on the dialog; dispose also restores them. Hiding is on
 * by default and switched with setHideSceneFrames.
 */
package talberen;

import talberen.panels.GenericScreenFrame;

import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JDialog;

public abstract class SceneFrameHidingDialog extends JDialog {

    @Override
    public void setVisible(boolean state) {
        // Frames are iconified before the dialog appears, and only when it is shown, not when it
        // is hidden.
        if (isHideSceneFrames() && state) {
            sceneFramesToBackAndForth(this);
        }
        super.setVisible(state);
    }

    @Override
    public void dispose() {
        if (isHideSceneFrames()) {
            for (Iterator it = m_IconifiedFrames.iterator(); it.hasNext();) {
                Frame frame = (Frame) it.next();
                frame.setExtendedState(Frame.NORMAL);
            }
        }
        super.dispose();
    }

    public SceneFrameHidingDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public SceneFrameHidingDialog(Window owner, ModalityType modalityType) {
        super(owner, modalityType);
    }

    public SceneFrameHidingDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /**
     * Shared with RestoreFramesOnCloseListener; each show appends to it, and nothing here removes
     * entries.
     */
    ArrayList<Frame> m_IconifiedFrames = new ArrayList<Frame>();

    public void sceneFramesToBackAndForth(Window parent) {
        for (Window w : Window.getWindows()) {
            // Only frames that are showing, always on top and not already iconified qualify, so a
            // frame the user had minimized is not recorded.
            boolean eligibleFrame = (w instanceof GenericScreenFrame) && (w.isShowing()) && (w.isAlwaysOnTop()) && ((((GenericScreenFrame) w).getExtendedState() & Frame.ICONIFIED) == 0);
            if (eligibleFrame) {
                GenericScreenFrame f = (GenericScreenFrame) w;
                f.setExtendedState(f.getExtendedState() | Frame.ICONIFIED);
                m_IconifiedFrames.add(f);
            }
        }
        if (m_IconifiedFrames.size() > 0) {
            parent.addWindowListener(new RestoreFramesOnCloseListener(this, parent));
        }
    }

    public void setHideSceneFrames(boolean hideFrames) {
        this.m_HideFrames = hideFrames;
    }

    public boolean isHideSceneFrames() {
        return m_HideFrames;
    }

    private boolean m_HideFrames = true;

}
