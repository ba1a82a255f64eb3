/*
 * Finds the cloud server remote device whose ID matches the serial number of the selected table
 * row and opens it through the cloud device dialogs, showing an indeterminate progress dialog
 * during the search. The progress dialog is closed before any device dialog opens, and the finally
 * block closes it again if it is still showing. When nothing matches, the action ends quietly.
 */
package talberen.panels;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.agent.remote.Device;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.utils.Messages;
import talberen.ProgressDialog2;
import talberen.actions.BaseAction;
import talberen.tablemodel.CloudDeviceDialogs;

import java.awt.event.ActionEvent;

class ReleaseDeviceAction extends BaseAction
{
	private static final long serialVersionUID = 710673524531696874L;

	final DevicesTable table;

	ReleaseDeviceAction(final DevicesTable aTable, final String aName, final String aDescription)
	{
		super(aName, aDescription);
		table = aTable;
	}

	@Override
	public void act(final ActionEvent anEvent)
	{
		final ProgressDialog2 dlg = new ProgressDialog2(null, false, true);
		dlg.setTitle(Messages
				.getString("remoteDevice.ReleaseDevice.tooltip"));
		dlg.setIndeterminate(true);
		dlg.setVisible(true);
			try {
				final int row = table.getSelectedRow();
				// With no selected row the ID stays null, so no remote device ID can equal it and
				// nothing is opened.
				String deviceId = null;
				if (row != -1) {
					ConnectedDevice device = (ConnectedDevice) table.getValueAt(row, 0);
					deviceId = device.getDeviceInfo().getSerialNumber();
				}
				for (Device device : AccessControl.CACHE.getCloudServerRemoteDevices()) {
					// A device must both match the ID and be available; a matching but unavailable
					// device is passed over.
					if (device.getDeviceId().equals(deviceId) && device.isAvailable()) {
						if(dlg.isVisible()){
							// Closed first so the progress dialog does not stay over the device
							// dialog that opens next.
							dlg.dispose();
						}
							CloudDeviceDialogs.open(device, null);
						// The first match ends the search; the finally block still runs.
						return;
					}
				}
			} finally {
				if(dlg.isVisible()){
					dlg.dispose();
				}
			}

	}
}
