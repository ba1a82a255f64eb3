/*
 * Mirrors the HTML checkbox into shouldAttachHtmlPage after reporting the event, then lets the
 * dialog re-evaluate whether saving is enabled with the new value.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceHtmlCheckboxListener implements ActionListener {
    final CollectSupportDataDialog dialog;

    DeviceHtmlCheckboxListener(CollectSupportDataDialog f) {
        dialog = f;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("DeviceHtmlCheckbox", this);
        dialog.shouldAttachHtmlPage = dialog.m_htmlCheckbox.isSelected();
        dialog.updateSaveEnable();
    }
}
