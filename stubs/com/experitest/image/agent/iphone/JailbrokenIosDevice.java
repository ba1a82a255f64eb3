/* Stand-in for a jailbroken iPhone: driven through the phone the iOS bridge hosts with its serial number
   (none until one is connected); the agent is deployed over SSH (see IPhoneDevice). */
package com.experitest.image.agent.iphone;

import com.experitest.device.DeviceInfo;
import com.experitest.image.agent.appiphone.IosAppDevice;

public class JailbrokenIosDevice extends IPhoneDevice {
	public JailbrokenIosDevice(com.experitest.device.DeviceDescriptor descriptor) {
		this(descriptor.toDeviceInfo());
	}

	public JailbrokenIosDevice(DeviceInfo deviceInfo) {
		super(deviceInfo, IosAppDevice.bridgePhone(deviceInfo.getSerialNumber()));
	}
}
