/*
 * Mirrors the device-log checkbox into shouldAttachDeviceLog after reporting the event, then lets
 * the dialog re-evaluate whether saving is enabled with the new value.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceLogCheckboxListener implements ActionListener {
    final CollectSupportDataDialog dialog;

    DeviceLogCheckboxListener(CollectSupportDataDialog f) {
        dialog = f;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("DeviceLogCheckbox", this);
        dialog.shouldAttachDeviceLog = dialog.m_deviceLogCheckbox.isSelected();
        dialog.updateSaveEnable();
    }
}
