/* Stand-in for the cloud server's device record, as the cloud facade sees it (see Device). */
package com.experitest.image.agent.remote;

public interface RemoteDevice {
	String getDeviceId();
}
