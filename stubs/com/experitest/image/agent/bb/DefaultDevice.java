/* Stand-in for the default agent's device: a device driven through its PhoneConnection with the generic
   reflection window (used for BlackBerry). */
package com.experitest.image.agent.bb;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceInfo;
import com.experitest.device.PhoneConnection;

import org.apache.log4j.Logger;

public class DefaultDevice extends ConnectedDevice {
	public static final Logger _log = Logger.getLogger(DefaultDevice.class);

	public DefaultDevice(DeviceInfo deviceInfo, PhoneConnection phone) {
		super(deviceInfo, phone);
	}
}
