/*
 * Gives every remote device in the app's device list back to the cloud reservation service, then
 * empties that list, local devices included.
 */
package talberen.app.uiutils;

import com.experitest.device.Device;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.access.AccessControl;

import talberen.TalbeRenApp;

import org.apache.log4j.Logger;

public class RemoteDeviceReleaser {

	private static Logger log = Logger.getLogger(RemoteDeviceReleaser.class);

	public static void releaseAllRemoteDevices() {
		for (Device device : TalbeRenApp.resourceCenter.getDevices()) {
			if (device.getDeviceInfo().isRemote()) {
				try {
					// The remote handle is looked up in the access-control cache by serial; a
					// failure for one device is logged and the loop moves on.
					CloudReservations.getInstance().releaseDevice(getCloudServerRemoteDevice(device.getDeviceInfo().getSerialNumber()), false);
				} catch (Exception e) {
					log.warn("Can't release device: " + device, e);
				}
			}
		}
		TalbeRenApp.resourceCenter.getDevices().clear();
	}

	private static com.experitest.image.agent.remote.Device getCloudServerRemoteDevice(String serialNumber) {
		return AccessControl.CACHE.getCloudServerRemoteDevice(serialNumber);
	}

}
