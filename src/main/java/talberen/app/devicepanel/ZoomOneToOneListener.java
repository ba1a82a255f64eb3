/*
 * A click calls zoomAllIn and then re-applies the screen zoom with a null argument, in that order,
 * and highlights the one-to-one button. Both zoom buttons are then re-enabled according to the
 * resulting level.
 */
package talberen.app.devicepanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ZoomOneToOneListener extends MouseAdapter {
    final DevicePanel devicePanel;

    ZoomOneToOneListener(DevicePanel panel) {
        this.devicePanel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        devicePanel.dSkin.zoomAllIn();
        devicePanel.dSkin.zoomDeviceScreen(null);
        devicePanel.highlightDeviceButton(devicePanel.zoomInOneToOneButton);
        devicePanel.zoomInButton.setEnabled(devicePanel.dSkin.canZoomIn());
        devicePanel.zoomOutButton.setEnabled(devicePanel.dSkin.canZoomOut());
    }
}
