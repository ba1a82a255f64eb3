/*
 * Refills the owning dialog's fields from its selected device whenever an item becomes selected;
 * deselection events are ignored, so each change fills them once.
 */
package talberen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DeviceSelectionListener implements ItemListener {
    final AddIosDeviceDialog owner;

    DeviceSelectionListener(AddIosDeviceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            this.owner.initFields(this.owner.getSelectedDevice());
        }
    }
}
