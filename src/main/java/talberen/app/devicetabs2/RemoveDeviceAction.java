/*
 * Close action for a device tab: it drops the device from the owner's model and releases it from
 * the cloud.
 */
package talberen.app.devicetabs2;

import com.experitest.device.Device;

import talberen.app.gui.swing.device.action.Action;

class RemoveDeviceAction implements Action {
	final Device device;
	final DeviceTabsPanel owner;

	RemoveDeviceAction(DeviceTabsPanel owner, Device device) {
		this.owner = owner;
		this.device = device;
	}

	@Override
	public void doAction() {
		owner.removeDeviceModel(device);
	}
}
