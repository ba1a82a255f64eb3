/*
 * Toggle button whose tooltip follows the frame's isVideoStarted flag on each request: the start
 * text while no video runs, the stop text once it has started.
 */
package talberen.panels;

import com.experitest.utils.Messages;

import javax.swing.JToggleButton;

class VideoToggleButton extends JToggleButton {
    final GenericScreenFrame screenFrame;
    VideoToggleButton(GenericScreenFrame screenFrame) {
        super();
        this.screenFrame = screenFrame;
    }

    @Override
    public String getToolTipText() {
        if (!screenFrame.isVideoStarted)
            return Messages.getString("videobutton.start.text");
        return Messages.getString("videobutton.stop.text");
    }
}
