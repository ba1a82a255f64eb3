/*
 * Refreshes action states whenever the device list selection changes.
 */
package talberen.actions;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DeviceSelectionListener implements ListSelectionListener {

    final OpenDeviceAction openDeviceAction;

    DeviceSelectionListener(OpenDeviceAction openDeviceAction) {
        this.openDeviceAction = openDeviceAction;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Fires on every event, adjusting ones included, since getValueIsAdjusting is not checked.
        OpenDeviceAction.updateEnableDisable();
        // update Edit action enable or disable
        EditDeviceAction.getInstance().updateEditButtonStatus();
    }
}
