/* Stand-in for the iOS bridge client (also IosBridge): connects to the local iOS bridge, tells the device
   manager's connection listeners, and lists the iOS phones the bridge hosts. */
package com.experitest.image.agent.iphone.iosbridge;

import com.experitest.device.DeviceConnectionListener;
import com.experitest.device.DeviceManager;
import com.experitest.device.PhoneConnection;

import java.util.List;

public class IosBridgeClient {
	private static final IosBridgeClient INSTANCE = new IosBridgeClient();
	private final IosBridgeConnection local = new IosBridgeConnection("localhost");

	public static IosBridgeClient getInstance() {
		return INSTANCE;
	}

	public IosBridgeConnection getConnection() {
		synchronized (local) {
			if (!local.isConnected()) {
				local.setConnected(true);
				for (DeviceConnectionListener l : DeviceManager.getInstance().getConnectionListeners()) {
					l.deviceConnected(local);
				}
			}
		}
		return local;
	}

	public List<PhoneConnection> getDevices() {
		return getConnection().getPhones();
	}
}
