package talberen;

import com.experitest.device.Device;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;

/**
 * Device listener that waits for the reserved device to open and then
 * runs a worker that starts debug if requested and sends the status
 * back to the return port
 * 
 */

class ReserveDeviceListener implements DeviceListener {

	
	final ReserveCommand command;
	final UriSchemaHandler handler;
	
	ReserveDeviceListener(UriSchemaHandler handler,
			ReserveCommand command) {

		this.handler = handler;
		this.command = command;

	}

	// Not need here implementation
	public void deviceEdited(Device device) {
		
	}

	// Not need here implementation
	public void deviceRemoved(Device device) {
		
	}

	// Not need here implementation
	public void stopRecording(Device device) {
		
	}

	// Not need here implementation
	public void deviceAdded(Device device) {
		
		
	}
	
	// listen to status event for open the device.
	public void deviceStatusChange(Device device, DeviceStatus deviceStatus) {

		if(device == null)
			return ;
		// Only status changes of the device whose serial number equals command.deviceId count;
		// every other device, and every status but Open, is ignored.
		if( device.getDeviceInfo().getSerialNumber().equals(command.deviceId) ){
			
			if( deviceStatus == DeviceStatus.Open){
				// Removed on the first Open, so the debug worker runs once per reserve command
				// even if the device opens again later.
				DeviceManager.getInstance().removeListener(this);
				
				ReserveDebugWorker reserveDebugWorker = new ReserveDebugWorker(this, device);
				reserveDebugWorker.execute();
			}
		}
	}
}
