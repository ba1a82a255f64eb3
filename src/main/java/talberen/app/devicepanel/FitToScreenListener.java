/*
 * A click resets the skin's screen zoom, highlights the expand button, and then recomputes whether
 * the zoom-in and zoom-out buttons are enabled for the new zoom level.
 */
package talberen.app.devicepanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FitToScreenListener extends MouseAdapter {
    final DevicePanel devicePanel;

    FitToScreenListener(DevicePanel panel) {
        this.devicePanel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        devicePanel.dSkin.resetDeviceScreenZoom();
        devicePanel.highlightDeviceButton(devicePanel.expandButton);
        devicePanel.zoomInButton.setEnabled(devicePanel.dSkin.canZoomIn());
        devicePanel.zoomOutButton.setEnabled(devicePanel.dSkin.canZoomOut());
    }
}
