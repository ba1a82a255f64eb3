/*
 * Removes the devices selected in the remove action's table after a single confirmation. Selected
 * view rows are converted to model indexes and collected into a set. Each device is then offered
 * to the action for an optional simulator shutdown, removed from the device manager and closed.
 * When a removed device's full name matches the project's application name, that name is cleared
 * and the frame title refreshed. Errors are reported, and the action is re-enabled whenever any
 * row was selected, even after a No.
 */
package talberen.actions;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.DialogUtils;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

class RemoveDeviceTask implements Runnable {
	
	final RemoveDeviceAction action;
	
	RemoveDeviceTask(RemoveDeviceAction action)
	{
		this.action = action;
	}
	public void run()
	{
		int[] selectedRows = action.getDeviceTable().getSelectedRows();
		if (selectedRows.length > 0)
		{
			if (DialogUtils.showConfirmDialog(Messages.getString("remove.Device.Dialog.message"),
					Messages.getString("remove.Device.Dialog.title"),
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			{
				try
				{
					Set<Device> devicesToRemove = new HashSet<Device>();
					// collect all devices to remove first
					for (int selectedRow : selectedRows)
					{
						// Each index is read before any removal can shift the manager's list, and
						// the set drops duplicate devices.
						devicesToRemove.add(DeviceManager.getInstance().getDevice(
								action.getDeviceTable().convertRowIndexToModel(selectedRow)
						));
					}
					// iterate over devices to remove
					for (Device deviceToRemove : devicesToRemove)
					{
						// ask user and shutdown simulator, if applicable
						if (!action.askUserAndShutdownIfSimulator(deviceToRemove))
						{
							// skip removal of this device, the user chose not to shutdown as well.
							continue;
						}
						DeviceManager.getInstance().removeDevice(deviceToRemove);
						deviceToRemove.close();
						if (deviceToRemove.getFullName().equals(AppContext2.getInstance().getProject().getApplicationName()))
						{
							AppContext2.getInstance().getProject().setApplicationName(null);
							ApplicationController.getInstance().getFrame().updateApplicationTitle(AppContext2.getInstance().getProject());
						}
					}
					// The selection is cleared because its rows no longer point at the removed
					// devices.
					action.getDeviceTable().getSelectionModel().clearSelection();
				}
				catch (Exception e)
				{
					ErrorReporter.getInstance().report(e);
				}
			}
			action.setEnabled(true);
		}
	}

}
