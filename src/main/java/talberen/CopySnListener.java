package talberen;

import com.experitest.device.ConnectedDevice;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

/** Copies the serial number of the chosen device to the clipboard. */
class CopySnListener implements ActionListener {
	final DevicePropertiesDialog dialog;

	CopySnListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("copySnButton", this);
		ConnectedDevice dev = dialog.getSelectedElement();
		if (dev != null) {
			String sn = dev.getDeviceInfo().getSerialNumber();
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(sn), null);
		}
	}
}
