/*
 * Enables the remove-device action only while the device table has a selected row whose index lies
 * within the device manager's current device list, and disables it otherwise.
 */
package talberen.actions;

import com.experitest.device.DeviceManager;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DeviceSelectionListener2 implements ListSelectionListener
{
	final JTable table;
	final RemoveDeviceAction action;
	
	DeviceSelectionListener2(RemoveDeviceAction action, JTable inDeviceTable)
	{
		this.action = action;
		table = inDeviceTable;
	}
	
	public void valueChanged(ListSelectionEvent e)
	{
		int selectedRow = table.getSelectedRow();
		// getSelectedRow gives -1 when nothing is selected, and the size check keeps a row beyond
		// the list's end from enabling removal.
		if (selectedRow != -1 && selectedRow < DeviceManager.getInstance().getDevices().size())
		{
			action.setEnabled(true);
		}
		else
		{
			action.setEnabled(false);
		}
	}
}
