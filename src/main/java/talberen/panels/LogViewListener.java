/*
 * Opens a log view window for Android and iPhone devices; other device types do nothing.
 * DeviceServiceRegistry keeps one window per device serial number, so a second click brings that
 * window to the front instead of opening another.
 */
package talberen.panels;

import com.experitest.image.agent.iphone.IPhoneDevice;
import com.experitest.talberen.DeviceServiceRegistry;
import com.experitest.talberen.DeviceServiceType;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.eventlog2.EventLogPanel;

import com.experitest.device.AndroidDevice;
import com.experitest.device.ConnectedDevice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class LogViewListener implements ActionListener {
    final ConnectedDevice device;

    LogViewListener(ConnectedDevice device) {
        this.device = device;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The Object cast lets the IPhoneDevice test compile against the ConnectedDevice type.
        if (device instanceof AndroidDevice || (Object) device instanceof IPhoneDevice) {
            JDialog dialog = (JDialog) DeviceServiceRegistry
                    .getInstance().getWindow(device.getDeviceInfo().getSerialNumber(), DeviceServiceType.LogView);
            if (dialog != null) {
                dialog.toFront();
            } else {
                // The new dialog is non-modal and shows the device's logger output, titled with
                // the device name plus " Log".
                dialog = EventLogPanel.asDialog(ApplicationController.getInstance().getFrame(), false, device.getLogger(), device);
                dialog.setTitle(device.getDeviceInfo().getName() + " Log");
                BaseAction.externalActionPerformed("openLogView", this);

                LogViewWorker worker = new LogViewWorker(this, dialog);
                worker.execute();

                // Registering the window is what lets a later click find it and bring it to the
                // front.
                DeviceServiceRegistry.getInstance().registerWindow(device, DeviceServiceType.LogView, dialog);
            }
        }
    }
}
