/*
 * Menu listener that records the "logAction" event through BaseAction and then starts the
 * save-device-log flow for its device.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import com.experitest.device.Device;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LogActionListener implements ActionListener {
    final Device device;

    LogActionListener(Device device) {
        this.device = device;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("logAction", this);
        DeviceMenuActions.saveDeviceLog(device);
    }
}
