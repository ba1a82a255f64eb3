package talberen.panels;

import com.experitest.image.agent.appiphone.IPhoneAgentDevice;
import com.experitest.talberen.DeviceWindowRegistry;
import com.experitest.talberen.DeviceWindowType;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.logview.LogViewPanel;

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
        if (device instanceof AndroidDevice || (Object) device instanceof IPhoneAgentDevice) {
            JDialog dialog = (JDialog) DeviceWindowRegistry
                    .getInstance().getWindow(device.getDeviceInfo().getSerialNumber(), DeviceWindowType.LogView);
            if (dialog != null) {
                dialog.toFront();
            } else {
                dialog = LogViewPanel.asDialog(ApplicationController.getInstance().getFrame(), false, device.getLogger(), device);
                dialog.setTitle(device.getDeviceInfo().getName() + " Log");
                BaseAction.externalActionPerformed("openLogView", this);

                LogViewWorker worker = new LogViewWorker(this, dialog);
                worker.execute();

                DeviceWindowRegistry.getInstance().registerWindow(device, DeviceWindowType.LogView, dialog);
            }
        }
    }
}
