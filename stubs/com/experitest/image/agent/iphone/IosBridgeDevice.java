/* Stand-in for an iPhone reached through the iOSBridge app (see IosBridgeClient). */
package com.experitest.image.agent.iphone;

import com.experitest.device.DeviceInfo;
import com.experitest.device.PhoneConnection;

public class IosBridgeDevice extends IPhoneDevice {
	public IosBridgeDevice(DeviceInfo deviceInfo, PhoneConnection phone) {
		super(deviceInfo, phone);
	}
}
