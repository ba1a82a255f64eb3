/*
 * Copies the device name into the owning dialog's model on every item change, for both selection
 * and deselection events.
 */
package talberen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DeviceNameItemListener implements ItemListener {
    final AddIosDeviceDialog owner;

    DeviceNameItemListener(AddIosDeviceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        this.owner.setDeviceNameToModel();
    }
}
