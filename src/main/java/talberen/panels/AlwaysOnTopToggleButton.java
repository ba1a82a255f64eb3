/*
 * Toggle button whose tooltip is re-read from the frame's device on each request: the cancel text
 * while the device is always on top, the enable text otherwise.
 */
package talberen.panels;

import com.experitest.utils.Messages;

import javax.swing.JToggleButton;

class AlwaysOnTopToggleButton extends JToggleButton {
    final GenericScreenFrame screenFrame;
    AlwaysOnTopToggleButton(GenericScreenFrame screenFrame) {
        super();
        this.screenFrame = screenFrame;
    }

    @Override
    public String getToolTipText() {
        if ( screenFrame.device.isAlwaysOnTop())
            return Messages.getString("cancelAlwaysOnTop.Action.text");
        return Messages.getString("alwaysOnTop.Action.text");
    }
}
