/*
 * When a name is chosen, it selects in the device combo the left value of the devs entry at the
 * same index, so both combos point at the same device.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class NameSelectionListener implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent arg0) {
		BaseAction.externalActionPerformed("nameListCombo", this);
		int indx = dialog.nameListCombo.getSelectedIndex();
		// With no selection (-1), the device combo is left unchanged.
		if (indx >= 0) {
			dialog.deviceListCombo.setSelectedItem(dialog.devs.get(indx).getLeft());
		}
	}

	NameSelectionListener(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}

	final AddWPDeviceDialog dialog;
}
