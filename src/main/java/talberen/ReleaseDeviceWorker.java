/*
 * Runs a release command off the event thread: it looks for the command's device among the locally
 * open devices by serial number and picks the release path from whether a match is found. Any
 * exception is logged and answered on the command's return port with the operation-failed code.
 */
package talberen;

import com.experitest.image.agent.remote.Device;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.device.DeviceManager;
import talberen.tablemodel.CloudDeviceDialogs;

import java.util.List;

import javax.swing.SwingWorker;

/**
 * SwingWorker class that removes the released device from the device tabs, or releases it
 * at the cloud server when it is not open locally.
 * 
 */
class ReleaseDeviceWorker extends SwingWorker<Void, Void> {
	final Device device;
	final ReleaseCommand command;
	final UriSchemaHandler handler;

	ReleaseDeviceWorker(UriSchemaHandler handler, ReleaseCommand command, Device device) {
		this.handler = handler;
		this.command = command;
		this.device = device;
	}

	@Override
	protected Void doInBackground() {
		try
		{
			UriSchemaHandler.mLog.info("uri schema command: releasing device after debug stopped [deviceID=" + command.deviceId
					+ " cleanup=" + command.cleanup + "]"); 

			com.experitest.device.Device deviceToRemove = null;
		
			// The raw-list cast adapts the untyped list from DeviceManager; the first device with
			// an equal serial number wins and the loop stops there.
			for (com.experitest.device.Device deviceInTabs : (List<com.experitest.device.Device>) (List) DeviceManager.getInstance().getDevices())
			{
				if (deviceInTabs.getDeviceInfo().getSerialNumber().equals(device.getDeviceInfo().getSerialNumber()))
				{
					deviceToRemove = deviceInTabs;
					break;
				}
			}

			if (deviceToRemove == null) {
	
				// The cleanup flag from the command is passed through unchanged.
				CloudReservations.getInstance().releaseDevice(device,
						command.cleanup, false);
				return null;
			}
	
			CloudDeviceDialogs.release(device, command.cleanup);
			return null;
		} catch (Exception e) {
			UriSchemaHandler.mLog.error("uri schema command: " + command.commandType + " Failed", e);
			handler.sendResponse(command.getReturnPort(), CliExitCode.ERR_OPERATION_FAILED);
		}
		return null;
	}
}
