/*
 * A click zooms the skin's screen in and highlights the zoom-in button. Both zoom buttons are then
 * enabled or disabled again, because the new level may have reached a limit.
 */
package talberen.app.devicepanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ZoomInListener extends MouseAdapter {
    final DevicePanel devicePanel;

    ZoomInListener(DevicePanel panel) {
        this.devicePanel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        devicePanel.dSkin.zoomDeviceScreen(true);
        devicePanel.highlightDeviceButton(devicePanel.zoomInButton);
        devicePanel.zoomInButton.setEnabled(devicePanel.dSkin.canZoomIn());
        devicePanel.zoomOutButton.setEnabled(devicePanel.dSkin.canZoomOut());
    }
}
