/*
 * Reboots the devices selected in the devices table, asking the user to confirm each one by name.
 * Only devices whose status is Open or Ready are offered; others are skipped without a prompt.
 */
package talberen.panels;

import com.experitest.device.DeviceStatus;
import com.experitest.device.Device;
import com.experitest.utils.Messages;
import talberen.DialogUtils;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

class RebootDeviceAction extends BaseAction
{
	private static final long serialVersionUID = 1L;

	final DevicesTable table;

	RebootDeviceAction(final DevicesTable aTable, final String aName, final String aDescription)
	{
		super(aName, aDescription);
		table = aTable;
	}

	@Override
	public void act(final ActionEvent anEvent) {
		// Each selected device gets its own confirmation dialog, so three eligible devices mean
		// three prompts.
		for (Device d : table.getSelectedDevices()) {
			if (d != null && (d.getStatus().equals(DeviceStatus.Open) || d.getStatus().equals(DeviceStatus.Ready))) {
				int userIsOk = DialogUtils.showConfirmDialog(
						Messages.getString("reboot.Device.Action.confirmDialog.text") + " " + d.getDeviceInfo().getName(),
						Messages.getString("reboot.Device.Action.text") + " " + d.getDeviceInfo().getName(),
						JOptionPane.YES_NO_OPTION);
				// Only an explicit Yes reboots; No or closing the prompt leaves the device alone.
				if (userIsOk == JOptionPane.YES_OPTION) {
					d.reboot(0l);
				}
			}
		}
	}
}
