/*
 * The device checkbox enables or disables the device combobox and the HTML and device-log
 * checkboxes together, then the dialog re-evaluates saving.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceCheckboxListener implements ActionListener {
    final CollectSupportDataDialog dialog;

    DeviceCheckboxListener(CollectSupportDataDialog f) {
        dialog = f;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean enable = dialog.m_DeviceCheckbox.isSelected();
        dialog.m_DeviceCombobox.setEnabled(enable);
        dialog.m_htmlCheckbox.setEnabled(enable);
        dialog.m_deviceLogCheckbox.setEnabled(enable);

        // Both flags are re-read even when the boxes are being disabled, so they keep their last
        // checked values.
        dialog.shouldAttachDeviceLog = dialog.m_deviceLogCheckbox.isSelected();
        dialog.shouldAttachHtmlPage = dialog.m_htmlCheckbox.isSelected();
        dialog.updateSaveEnable();
    }
}
