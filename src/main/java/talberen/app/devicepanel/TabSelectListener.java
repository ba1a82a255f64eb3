/*
 * A mouse click on the component it listens to asks the shared tabs panel instance to select the
 * tab that holds this device panel.
 */
package talberen.app.devicepanel;

import talberen.app.devicetabs2.DeviceTabsPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabSelectListener extends MouseAdapter {
    final DevicePanel devicePanel;

    TabSelectListener(DevicePanel panel) {
        this.devicePanel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        DeviceTabsPanel.getInstance().selectTab(devicePanel);
    }
}
