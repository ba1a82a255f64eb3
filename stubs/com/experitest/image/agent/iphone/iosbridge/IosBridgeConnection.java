/* Stand-in for a connection to an iOS bridge (a Mac that hosts iOS devices): here the local bridge, which sees
   the iOS phones the device scanner finds. */
package com.experitest.image.agent.iphone.iosbridge;

import com.experitest.device.DeviceScanner;
import com.experitest.device.PhoneConnection;

import java.util.ArrayList;
import java.util.List;

public class IosBridgeConnection {
	private final String host;
	private volatile boolean connected;

	public IosBridgeConnection(String host) {
		this.host = host;
	}

	public boolean isConnected() {
		return connected;
	}

	void setConnected(boolean connected) {
		this.connected = connected;
	}

	/** The iOS phones this bridge hosts now. */
	public List<PhoneConnection> getPhones() {
		List<PhoneConnection> phones = new ArrayList<PhoneConnection>();
		if (connected) {
			for (PhoneConnection p : DeviceScanner.getInstance().rescan()) {
				if (p.getPlatform().isIos()) {
					phones.add(p);
				}
			}
		}
		return phones;
	}

	@Override
	public String toString() {
		return host;
	}
}
