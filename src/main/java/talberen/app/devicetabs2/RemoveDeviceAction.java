package talberen.app.devicetabs2;

import com.experitest.device.Device;

import talberen.app.c.a.b.a.Action2;

class RemoveDeviceAction implements Action2 {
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
