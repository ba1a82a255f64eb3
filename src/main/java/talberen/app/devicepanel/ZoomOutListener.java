/*
 * A click zooms the skin's screen out and highlights the zoom-out button. Both zoom buttons are
 * then enabled or disabled again, because the new level may have reached a limit.
 */
package talberen.app.devicepanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ZoomOutListener extends MouseAdapter {
    final DevicePanel devicePanel;

    ZoomOutListener(DevicePanel panel) {
        this.devicePanel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        devicePanel.dSkin.zoomDeviceScreen(false);
        devicePanel.highlightDeviceButton(devicePanel.zoomOutButton);
        devicePanel.zoomInButton.setEnabled(devicePanel.dSkin.canZoomIn());
        devicePanel.zoomOutButton.setEnabled(devicePanel.dSkin.canZoomOut());
    }
}
