/*
 * One-shot listener on a file chooser: the first property change returns every listed frame to the
 * normal state, then the listener unregisters itself.
 */
package talberen;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JFileChooser;

final class FrameRestoreListener implements PropertyChangeListener {
	
	final ArrayList frames;
	final JFileChooser chooser;

	FrameRestoreListener(ArrayList frames, JFileChooser chooser) {
		this.frames = frames;
		this.chooser = chooser;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The raw list is cast on iteration, so every element must be a Frame.
		for (Frame frame : (ArrayList<Frame>) frames) {
			frame.setExtendedState(Frame.NORMAL);
		}
		// Removing itself keeps later chooser property changes from resetting the frames again.
		chooser.removePropertyChangeListener(this);
	}
}
