package com.experitest.image.agent.cloudserver.access;

import com.experitest.cloudserver.api.CloudServerLicenseInfo;
import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DevicePlatform;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.CloudServer;
import com.experitest.image.agent.cloudserver.ConnectionStatus;
import com.experitest.image.agent.cloudserver.ConnectivityInfo;
import com.experitest.image.agent.cloudserver.ConnectivityReason;
import com.experitest.image.agent.remote.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * What the studio last learned from its cloud server: the user, the devices and their reservations, the connection
 * and the server's licence answers. Polled on login and when a panel asks.
 */
public enum AccessControl {
	/**
	 * One shared instance; its state is read and written under its own lock by the synchronized
	 * methods.
	 */
	CACHE;

	private static final Logger _log = Logger.getLogger(AccessControl.class);
	private CloudServerUserInfo userInfo;
	/**
	 * Starts empty and disconnected until the first refresh.
	 */
	private List<Device> devices = Collections.emptyList();
	private ConnectivityInfo connectivity = ConnectivityInfo.createDisconnected();
	private CloudServerLicenseInfo clientAccess = CloudServerLicenseInfo.LICENSE_ACCESS_DENIED_CANNOT_CHECK_LICENSE;
	private CloudServerLicenseInfo licenseExpiration = CloudServerLicenseInfo.LICENSE_ACCESS_DENIED_CANNOT_CHECK_LICENSE;

	public String getCloudServerAddress() {
		return CloudReservations.getInstance().getServerAddress();
	}

	public boolean isConnectedToCloudServer() {
		return CloudReservations.getInstance().isConnectedToCloudServer();
	}

	/** Polls everything again: user, devices, connection and licence answers. */
	public synchronized void refreshCache() {
		CloudReservations cr = CloudReservations.getInstance();
		// Without a login everything is reset. The reason depends on whether a session exists at
		// all.
		if (!cr.isConnectedToCloudServer()) {
			userInfo = null;
			devices = Collections.emptyList();
			connectivity = new ConnectivityInfo(ConnectionStatus.DISCONNECTED,
					cr.getSession() == null ? ConnectivityReason.CLOUD_SERVER_NOT_DEFINED : ConnectivityReason.NOT_LOGGED_IN);
			// Both licence answers go back to "cannot check", so verifyAccess refuses.
			clientAccess = licenseExpiration = CloudServerLicenseInfo.LICENSE_ACCESS_DENIED_CANNOT_CHECK_LICENSE;
			return;
		}
		try {
			CloudServer server = CloudServer.connect(cr.getSession().getHost(), cr.getSession().getPort());
			clientAccess = server.getClientAccess(cr.getSessionId());
			licenseExpiration = server.getLicenseExpiration();
			connectivity = ConnectivityInfo.connected(server.getAgentVersion(),
					Collections.singletonList(server.getProject(cr.getSessionId())));
		} catch (CloudServerRuntimeException e) {
			_log.warn("cloud server not reachable: " + e.getMessage());
			connectivity = new ConnectivityInfo(ConnectionStatus.DISCONNECTED, ConnectivityReason.SERVER_UNREACHABLE);
			return;
		}
		// User and devices are polled only after the server has answered.
		pollUserInfo();
		pollCloudServerDevicesInfo(false);
	}

	public synchronized void pollUserInfo() {
		CloudReservations cr = CloudReservations.getInstance();
		userInfo = cr.isConnectedToCloudServer() ? cr.getUserInfo(cr.getSessionId()) : null;
	}

	/** Reads the device list and who holds each device now; force: even when the list is empty. */
	public synchronized void pollCloudServerDevicesInfo(boolean force) {
		CloudReservations cr = CloudReservations.getInstance();
		if (!cr.isConnectedToCloudServer()) {
			devices = Collections.emptyList();
			return;
		}
		CloudServer server = CloudServer.connect(cr.getSession().getHost(), cr.getSession().getPort());
		List<Device> list = new ArrayList<>();
		String me = cr.getUsername(cr.getSessionId());
		for (CloudServer.DeviceEntry e : server.getDevices(cr.getSessionId())) {
			// One reservation request is made per device.
			list.add(toDevice(e, server.getCurrentReservation(e.serial), me));
		}
		// The list is replaced unless the old and new lists are both empty and force is false.
		if (force || !list.isEmpty() || !devices.isEmpty()) {
			devices = list;
		}
	}

	private static Device toDevice(CloudServer.DeviceEntry e, CloudServerReservationInfo current, String me) {
		DeviceInfo info = new DeviceInfo(e.name, e.serial, DevicePlatform.fromName(e.os));
		info.setDeviceModel(e.model);
		info.setManufacturer(e.manufacturer);
		info.setOsVersion(e.version);
		info.setCloudHost(e.agentHost);
		Device d = new Device(e.serial, info);
		d.setDeviceStatus(current == null ? "unreserved, online" : "reserved, online");
		// Reserved-by is shown as "user@host"; the flag is true when the current user holds the
		// device.
		d.setReservedBy(current == null ? null : current.getOwnerUsername() + "@" + current.getOwnerHost(),
				current != null && current.getOwnerUsername().equals(me));
		Device.Owner owner = current == null ? null : new Device.Owner(current.getOwnerUsername(), current.getOwnerProjectName());
		d.setAgent(new Device.Agent(e.agentHost, e.agentHost, 0, null, e.manufacturer, owner));
		d.setNotes(e.notes);
		if (current != null) {
			d.setOwner(owner);
			d.setUserHost(current.getOwnerHost());
		}
		return d;
	}

	public synchronized CloudServerUserInfo getCloudServerUserInfo() {
		return userInfo;
	}

	public synchronized ConnectivityInfo getCloudServerConnectivityInfo() {
		return connectivity;
	}

	public synchronized List<Device> getCloudServerRemoteDevices() {
		// A copy, so callers cannot change the cache.
		return new ArrayList<>(devices);
	}

	public synchronized Device getCloudServerRemoteDevice(String serial) {
		for (Device d : devices) {
			// Serials must match exactly; null if no device has this serial.
			if (d.getDeviceId().equals(serial)) {
				return d;
			}
		}
		return null;
	}

	/** Devices no one holds now. */
	public synchronized int getOnLineDevicesCount() {
		int n = 0;
		for (Device d : devices) {
			if (d.isAvailable()) {
				n++;
			}
		}
		return n;
	}

	public synchronized CloudServerLicenseInfo getCloudServerClientAccess() {
		return clientAccess;
	}

	public synchronized CloudServerLicenseInfo getCloudServerLicenseExpiration() {
		return licenseExpiration;
	}

	/** Fails unless the studio is logged in and the server's licence lets it in. */
	public synchronized void verifyAccess() {
		if (!isConnectedToCloudServer()) {
			throw new CloudServerRuntimeException("Not connected to a cloud server");
		}
		// Uses the licence answer of the last refresh; before any refresh it is "cannot check",
		// and access is refused.
		if (clientAccess != CloudServerLicenseInfo.LICENSE_ACCESS_ALLOWED) {
			throw new CloudServerRuntimeException("The cloud server refuses this client: " + clientAccess);
		}
	}
}
