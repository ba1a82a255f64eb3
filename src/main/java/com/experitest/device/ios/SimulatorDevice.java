package com.experitest.device.ios;

import com.experitest.device.DeviceInfo;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceStatus;
import com.experitest.device.IosDevice;
import com.experitest.ios.simulator.IosSimulator;
import com.experitest.ios.simulator.SimulatorInfo;

/** An iOS simulator added as a device: booted through the simulator control when readied for automation. */
public class SimulatorDevice extends IosDevice {
	private final SimulatorInfo simulatorInfo;
	private volatile IosSimulator simulator;

	public SimulatorDevice(SimulatorInfo info) {
		this(toDeviceInfo(info), info);
	}

	/** A simulator device read back from its saved record. */
	public SimulatorDevice(DeviceInfo info) {
		this(info, new SimulatorInfo(info.getName(), info.getOsVersion(), info.getSerialNumber(),
				IosDeviceType.getIosType(info.getType())));
	}

	private SimulatorDevice(DeviceInfo deviceInfo, SimulatorInfo info) {
		super(deviceInfo, null);
		this.simulatorInfo = info;
		this.simulator = new IosSimulator(info.name, info.version, info.udid);
	}

	private static DeviceInfo toDeviceInfo(SimulatorInfo s) {
		DeviceInfo info = new DeviceInfo(s.name, s.udid, DevicePlatform.IOS_APP);
		info.setEmulator(true);
		info.setOsVersion(s.version);
		info.setDeviceModel(s.deviceType);
		info.setIOSType(IosDeviceType.convert(s.deviceType));
		return info;
	}

	public SimulatorInfo getSimulatorInfo() {
		return simulatorInfo;
	}

	/** The simulator instance: the booted one once booted. */
	public IosSimulator getSimulator() {
		return simulator;
	}

	/** Boots the simulator (when not booted yet); it must be installed on this machine. */
	@Override
	public void prepareForAutomation() throws java.io.IOException {
		if (!simulator.isBooted()) {
			simulator = DeviceManager.getInstance().getSimulatorControl().boot(simulatorInfo);
		}
		setStatus(DeviceStatus.Ready);
	}

	@Override
	public boolean isConnected() {
		return simulator.isBooted();
	}

	/** Closes the studio's connections with the simulator (its screen, if open). */
	public void disconnect() {
		if (getStatus() == DeviceStatus.Open) {
			close();
		}
		setStatus(DeviceStatus.Offline);
	}
}
