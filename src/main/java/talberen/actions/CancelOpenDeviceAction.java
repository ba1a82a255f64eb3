/*
 * Clears the opening flag for one device in the shared open registry, keyed by that device's
 * serial number, whenever the action fires; the matching open action is only kept as a field.
 */
package talberen.actions;

import com.experitest.device.Device;
import com.experitest.utils.DeviceOpenRegistry;

import java.awt.event.ActionEvent;

class CancelOpenDeviceAction extends BaseAction {

	final Device device;
	
	final OpenDeviceAction openDeviceAction;
	
	CancelOpenDeviceAction(OpenDeviceAction openDeviceAction, String name, String action, Device device) {
		super(name, action);
		this.openDeviceAction = openDeviceAction;
		this.device = device;
	}
	
	public void act(ActionEvent e) {
		DeviceOpenRegistry.setOpening(device.getDeviceInfo().getSerialNumber() , false);
		
	}

}
