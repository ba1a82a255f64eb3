/*
 * On every resize of the component it listens to, re-runs the skin's screen zoom with a null
 * argument and forces a skin refresh.
 */
package talberen.app.devicepanel;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DeviceResizeListener extends ComponentAdapter {
    final DevicePanel devicePanel;

    DeviceResizeListener(DevicePanel panel) {
        this.devicePanel = panel;
    }

    public void componentResized(ComponentEvent e) {
        devicePanel.dSkin.zoomDeviceScreen(null);
        devicePanel.dSkin.forceRefresh();
    }
}
