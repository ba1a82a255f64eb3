/*
 * Action behind the add-device dropdown on the main window's tab strip. When local devices are
 * allowed by the device setting, it opens the devices dialog over the application frame. Otherwise
 * it shows the remote device list.
 */
package talberen.app.workspace;

import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;

import talberen.DevicesDialog;
import talberen.actions.ShowRemoteDevicesAction;
import talberen.app.controller.ApplicationController;
import talberen.app.gui.swing.device.action.Action;

class AddDeviceAction implements Action {

    final ManualMainWindow owner;

    AddDeviceAction(ManualMainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void doAction() {
        try {
            if (AppContext.getInstance().isEnabled(DeviceSetting.MANUAL_ALLOW_LOCAL_DEVICES)) {
                DevicesDialog.getInstance(ApplicationController.getInstance().getFrame(), true).setVisible(true);
            } else {
                ShowRemoteDevicesAction.getInstance().act(null);
            }
        } catch (Exception e) {
        }
    }
};
