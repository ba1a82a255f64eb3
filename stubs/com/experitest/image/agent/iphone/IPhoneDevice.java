/* Stand-in for the iPhone agent's device (also IPhoneAgentDevice/IphoneDevice): an iPhone driven through its
   PhoneConnection; on a jailbroken phone the agent package is deployed over SSH with a user and password. */
package com.experitest.image.agent.iphone;

import com.experitest.device.DeviceInfo;
import com.experitest.device.IosDevice;
import com.experitest.device.PhoneConnection;
import com.experitest.image.agent.InternalException;
import com.experitest.utils.Progress;

import java.io.File;
import java.io.IOException;

public class IPhoneDevice extends IosDevice {
	private String user;
	private String password;

	public IPhoneDevice(DeviceInfo deviceInfo, PhoneConnection phone) {
		super(deviceInfo, phone);
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** The agent package shipped with the studio (bin/native/LaunchAgent.ipa). */
	public File getAgentPackage() {
		return new File(new File(new File(System.getProperty("user.dir"), "bin"), "native"), "LaunchAgent.ipa");
	}

	/** Installs the agent package on the phone; needs the SSH user and password of the jailbroken phone. */
	public void deployAgent(Progress progress, File agentPackage) throws IOException {
		if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
			throw new InternalException(null, "Give the SSH user and password of " + getDeviceInfo() + " to deploy the agent",
					InternalException.USER_INPUT_ERROR);
		}
		if (phone == null || !phone.isOnline()) {
			throw new InternalException(null, getDeviceInfo() + " is not connected", InternalException.DEVICE_INTERACTION);
		}
		progress.setMinMaxBounds(0, 2);
		progress.setProgressStat(1, "Deploying " + agentPackage.getName() + " as " + user);
		String id = phone.install(agentPackage, false);
		_log.info("Agent " + id + " deployed on " + getDeviceInfo());
		progress.setProgressStat(2, "Deployed");
	}
}
