/*
 * Restores a list of frames to normal state on the chooser's first action event, approve or
 * cancel, after reporting it through BaseAction.externalActionPerformed. The listener then removes
 * itself from the chooser, so it acts only once.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFileChooser;

final class RestoreFramesListener implements ActionListener {

    /**
     * A raw list; every element must be a Frame, or the cast in actionPerformed fails.
     */
    final ArrayList frames;
    final JFileChooser chooser;

    RestoreFramesListener(ArrayList frames, JFileChooser chooser) {
        super();
        this.frames = frames;
        this.chooser = chooser;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("FileChooser", this);
        for (Iterator it = frames.iterator(); it.hasNext();) {
            Frame f = (Frame) it.next();
            f.setExtendedState(Frame.NORMAL);
        }
        chooser.removeActionListener(this);
    }
}
