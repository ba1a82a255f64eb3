package talberen.actions;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.ios.SimulatorDevice;
import com.experitest.ios.simulator.IosSimulator;
import com.experitest.ios.simulator.IosSimulatorControl;
import com.experitest.utils.ConfirmDialogs;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.ProgressDialog2;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.AbstractTableModel;

/**
 * This action removes the selected devices from device manager
 * 
 */
public class RemoveDeviceAction extends BaseAction
{
	private static final long serialVersionUID = -7206910476910379732L;
	private static RemoveDeviceAction action = new RemoveDeviceAction();

	JTable deviceTable;
	AbstractTableModel model;
	
	public static RemoveDeviceAction getInstance()
	{
		return action;
	}

	private RemoveDeviceAction()
	{
		super(Messages.getString("remove.Device.Action.text"), "RemoveDeviceAction");
		putValue(SHORT_DESCRIPTION, getName());
		this.setEnabled(false);
	}
	
	public void act(ActionEvent ae)
	{
		this.setEnabled(false);
		SwingUtilities.invokeLater(new RemoveDeviceTask(this));
	}

	/**
	 * Ask user for confirmation of shutting down the simulator
	 * @param deviceToShutdown
	 * 		Device to check whether user needs to be asked for simulator shutdown confirmation
	 * @return true if device is NOT simulator or if user approved the simulator shutdown operation<br>
	 * 		, otherwise, method shall return false.
	 */
	final boolean askUserAndShutdownIfSimulator(Device deviceToShutdown)
	{
		if ((DevicePlatform.IOS_APP.equals(deviceToShutdown.getDeviceType()))
				&& (deviceToShutdown.isEmulator()))
		{
			if (!ConfirmDialogs.askConfirm(
					Messages.getString("remove.Device.Dialog.simulator.shutdown.message"), 
					Messages.getString("remove.Device.Dialog.simulator.shutdown.title")
				))
			{
				return false;
			}
			
			// shut down the simulator as well
			try
			{
				final IosSimulatorControl simControl = 
						DeviceManager.getInstance().getSimulatorControl();
				
				SimulatorDevice iosDevice = (SimulatorDevice)deviceToShutdown;
				final IosSimulator sim = iosDevice.getSimulator();
				
				final ProgressDialog2 progressDialog = 
					new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, false);
				progressDialog.setTitle(Messages.getString("ios.simulator.shutdown.in.progress"));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelInvisible();
				progressDialog.setIndeterminate(true);

				SwingWorker<Void, Void> worker = new SimulatorShutdownWorker(this, sim, iosDevice, simControl, progressDialog);
				worker.execute();
				progressDialog.setVisible(true);
			}
			catch (Exception e)
			{
				_log.error("Failed to shutdown iOS simulator");
			}
			return true;
		}
		else
		{
			// nothing to do here
			return true;
		}
	}

	/**
	 * @return the deviceTable
	 */
	public JTable getDeviceTable()
	{
		return deviceTable;
	}

	/**
	 * @param deviceTable the deviceTable to set
	 */
	public void setDeviceTable(JTable deviceTable)
	{
		this.deviceTable = deviceTable;
		deviceTable.getSelectionModel().addListSelectionListener(new DeviceSelectionListener2(this, deviceTable));
	}

	/**
	 * @return the model
	 */
	public AbstractTableModel getModel()
	{
		return model;
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(AbstractTableModel model)
	{
		this.model = model;
	}
}
