/*
 * Runs on the Swing event thread, queued by DeviceController.deviceAdded, and opens a device panel
 * tab for a newly added device unless that device already has a panel. When the new tab is the
 * only one, the tabs panel switches to single view.
 */
package talberen.app.devicecontrol;

import com.experitest.device.Device;

import talberen.app.devicepanel.DevicePanel;
import talberen.app.devicetabs2.DeviceTabsPanel;

class AddTabTask implements Runnable {

    final Device device;
    final DeviceController controller;

    AddTabTask(DeviceController controller, Device info) {
        this.controller = controller;
        this.device = info;
    }

    @Override
    public void run() {
        boolean tabAdded = false;
        try {

            if (controller.getDevicePanelFromDevice(device) == null) {
                DevicePanel dc = new DevicePanel(DeviceTabsPanel.getInstance(),
                        device);
                tabAdded = controller.addTab2(dc);
            }
            // tabAdded stays false when a panel already existed or addTab2 failed, so an existing
            // lone tab does not switch the view again.
            if (tabAdded && controller.getTabsSize() == 1) {
                DeviceTabsPanel.getInstance().changeToSingleView();
            }

        } catch (Exception e) {
            DeviceController.log.error("Cannot add tab", e);
        }
    }
}
