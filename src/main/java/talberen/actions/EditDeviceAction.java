/*
 * A single shared Swing action that edits the device selected in a device table. act shows an
 * indeterminate progress dialog and looks up the device for the selected row. It then opens an
 * edit dialog chosen by platform: a real iOS device, an iOS simulator, WP8 or Android. After the
 * user confirms, it writes the new values into the device info, saves the device list, refreshes
 * that table row and passes the device to the DeviceManager. setDeviceTable must be called before
 * act or updateEditButtonStatus are used.
 */
package talberen.actions;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.ios.SimulatorDevice;
import com.experitest.image.agent.iphone.IPhoneDevice;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;

import talberen.AddIosDeviceDialog;
import talberen.AddWPDeviceDialog;
import talberen.DevicePropertiesDialog;
import talberen.IosSimulatorDialog;
import talberen.ProgressDialog2;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class EditDeviceAction extends BaseAction
{
	private static final long serialVersionUID = -7206910476910379732L;
	/**
	 * Created eagerly and handed out by getInstance, since the constructor is private.
	 */
	private static EditDeviceAction action = new EditDeviceAction();
	JTable deviceTable;
	/**
	 * Constructor.
	 */
	private EditDeviceAction()
	{
		super(Messages.getString("edit.Device.Action.text") + "...", "EditDeviceAction"); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(SHORT_DESCRIPTION, getName());
		// Starts disabled; updateEditButtonStatus enables it once a suitable single row is
		// selected.
		setEnabled(false);
	}

	/**
	 * get the instance.
	 * 
	 * @return the instance
	 */
	public static EditDeviceAction getInstance()
	{
		return action;
	}

	/* (non-Javadoc)
	 * @see talberen.actions.BaseAction#act(java.awt.event.ActionEvent)
	 */
	@Override
	public void act(ActionEvent e)
	{
		ProgressDialog2 dialog = new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, true);
		dialog.setTitle(Messages.getString("edit.Device.Action.text"));
		dialog.setIndeterminate(true);
		// Showing the modal progress dialog is queued on the event dispatch thread so it does not
		// block the rest of this method. Each platform branch disposes it before opening its own
		// dialog.
		SwingUtilities.invokeLater(new ShowDialogRunnable(this, dialog));

		int selected = deviceTable.getSelectedRow();
		if (selected >= 0)
		{
			try
			{
				// The view index may differ from the model index when the table is sorted or
				// filtered. The model index is also the DeviceManager index, so under a descending
				// sort, view row 0 could map to device 4.
				int row = deviceTable.convertRowIndexToModel(selected);
				Device device = DeviceManager.getInstance().getDevice(row);
				if ((DevicePlatform.IOS.equals(device.getDeviceType()) || DevicePlatform.IOS_APP
						.equals(device.getDeviceType()) ) && !device.isEmulator())
				{
					AddIosDeviceDialog dlg = new AddIosDeviceDialog(ApplicationController.getInstance().getFrame(), device
							.getDeviceInfo().getName(), device, (device instanceof IPhoneDevice));
					dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
					dialog.dispose();
					dlg.setVisible(true);
					if (dlg.isCancel())
						return;
					String host = dlg.getHost();
					// A null or empty host ends the edit with nothing changed. The WP8 branch
					// instead stores an empty host.
					if (host == null || host.isEmpty())
						return;
					// If the application is named after this device's info string, it is renamed
					// for the new device name and saved before the device info changes.
					if (AppContext2.getInstance().getApp().getApplicationName().equals(device.getDeviceInfo().toString()))
					{
						AppContext2.getInstance().getApp().setApplicationName(device.getDeviceInfo().deriveAppName(dlg.getDeviceName()));
						AppContext2.getInstance().getApp().save();
					}
					// The stored info is removed before the name and host change and saved again
					// afterwards.
					device.getDeviceInfo().remove();
					device.getDeviceInfo().setName(dlg.getDeviceName());
					device.getDeviceInfo().setHost(host);
					device.getDeviceInfo().setIOSType(dlg.getIOSType());
					device.getDeviceInfo().save();
					DeviceManager.getInstance().saveDevices();
					((AbstractTableModel) deviceTable.getModel()).fireTableRowsUpdated(row, row);
					DeviceManager.getInstance().updateDevice(device);
				}
				else if ((DevicePlatform.IOS.equals(device.getDeviceType())|| DevicePlatform.IOS_APP.equals(device
						.getDeviceType())) && device.isEmulator())
				{
					// This cast expects every iOS emulator device to be a SimulatorDevice. This
					// branch only renames; it does not save the info or the device list.
					SimulatorDevice iosDevice = (SimulatorDevice) device;
					IosSimulatorDialog dlg = new IosSimulatorDialog(ApplicationController.getInstance().getFrame(),
							 iosDevice);
					dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
					dialog.dispose();
					dlg.setVisible(true);
					if (dlg.isCancel())
						return;
					iosDevice.getDeviceInfo().setName(dlg.getDeviceName());
					((AbstractTableModel) deviceTable.getModel()).fireTableRowsUpdated(row, row);
					DeviceManager.getInstance().updateDevice(device);
				}				
				else if (DevicePlatform.WP8.equals(device.getDeviceType()))
				{
					AddWPDeviceDialog dlg = new AddWPDeviceDialog(ApplicationController.getInstance().getFrame(), device.getDeviceInfo().getName(), device);
					dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
					dialog.dispose();
					dlg.setVisible(true);
					if (dlg.isCancel())
						return;
					String host = dlg.getHost();
					// Here a missing host is turned into an empty string and the edit goes on.
					if (host == null || host.isEmpty())
						host = "";
					if (AppContext2.getInstance().getApp().getApplicationName().equals(device.getDeviceInfo().toString()))
					{
						AppContext2.getInstance().getApp().setApplicationName(device.getDeviceInfo().deriveAppName(dlg.getDeviceName()));
						AppContext2.getInstance().getApp().save();
					}
					device.getDeviceInfo().remove();
					device.getDeviceInfo().setName(dlg.getDeviceName());
					device.getDeviceInfo().setHost(host);
					device.getDeviceInfo().save();
					DeviceManager.getInstance().saveDevices();
					((AbstractTableModel) deviceTable.getModel()).fireTableRowsUpdated(row, row);
					DeviceManager.getInstance().updateDevice(device);
				}				
				else if (DevicePlatform.ANDROID.equals(device.getDeviceType()))
				{
					DevicePropertiesDialog dlg = new DevicePropertiesDialog(ApplicationController.getInstance().getFrame(), device.getDeviceInfo().getName(),
							device);
					dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
					dialog.dispose();
					dlg.setVisible(true);
					if (dlg.isCancel())
						return;
					if (AppContext2.getInstance().getApp().getApplicationName().equals(device.getDeviceInfo().toString()))
					{
						AppContext2.getInstance().getApp().setApplicationName(device.getDeviceInfo().deriveAppName(dlg.getDeviceName()));
						AppContext2.getInstance().getApp().save();
					}
					device.getDeviceInfo().remove();
					device.getDeviceInfo().setName(dlg.getDeviceName());
					device.getDeviceInfo().save();
					DeviceManager.getInstance().saveDevices();
					((AbstractTableModel) deviceTable.getModel()).fireTableRowsUpdated(row, row);
					DeviceManager.getInstance().updateDevice(device);
				}
			}			
			catch (Exception ex)
			{
				// Any failure while editing is reported instead of thrown, and the progress dialog
				// is still disposed below.
				ErrorReporter.getInstance().report(ex);
			}
		}
		// Closes the progress dialog when no row is selected, the platform matched no branch, a
		// branch finished or an error was caught.
		dialog.dispose();
	}

	public JTable getDeviceTable()
	{
		return deviceTable;
	}

	public void setDeviceTable(JTable deviceTable)
	{
		this.deviceTable = deviceTable;
	}
	
	public void updateEditButtonStatus()
	{
		if (deviceTable == null)
			return;

		int[] selected = deviceTable.getSelectedRows();
		// The first selected view index is checked against the device count before it is converted
		// and looked up.
		if ((selected.length == 1) && (DeviceManager.getInstance().getDevices().size() > selected[0]))
		{
			Device device = DeviceManager.getInstance().getDevice(deviceTable.convertRowIndexToModel(selected[0]));
			// The action is enabled only for a device that is ready, not in use and not in
			// OpenDeviceAction's open-in-process list.
			if (device.isReady() && !device.isInUse() && !OpenDeviceAction.getOpenInProcessList().contains(device))
			{
				setEnabled(true);
				return;
			}
		}
		setEnabled(false);
	}
	
}
