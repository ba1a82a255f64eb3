/*
 * A mouse click on the component it listens to makes this panel's device the selected device in
 * the application's resource center.
 */
package talberen.app.devicepanel;

import talberen.TalbeRenApp;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DeviceSelectListener extends MouseAdapter {
    final DevicePanel devicePanel;

    DeviceSelectListener(DevicePanel panel) {
        this.devicePanel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        TalbeRenApp.resourceCenter.selectDevice(devicePanel.device);
    }
}
