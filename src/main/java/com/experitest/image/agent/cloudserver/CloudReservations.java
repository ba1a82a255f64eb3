package com.experitest.image.agent.cloudserver;

import com.experitest.cloudserver.api.CloudServerProjectInfo;
import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.device.DeviceInfo;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.device.DevicePlatform;
import com.experitest.image.agent.remote.RemoteDevice;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.talberen.ServerSession;
import com.experitest.utils.EncryptUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * The studio's side of the cloud: the session with the cloud server, the reservations made through it and the
 * listeners told of servers and devices coming and going.
 */
public class CloudReservations {
	private static final Logger _log = Logger.getLogger(CloudReservations.class);
	static final String PASS_PHRASE = "encryption-key-placeholder";
	private static final CloudReservations instance = new CloudReservations();

	private final List<CloudServerListener> listeners = new CopyOnWriteArrayList<>();
	private CloudServer server;
	private ServerSession session;
	private String sessionId;

	public static CloudReservations getInstance() {
		return instance;
	}

	public void addListener(CloudServerListener l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removeListener(CloudServerListener l) {
		listeners.remove(l);
	}

	/**
	 * Logs in with the session's user. With selectProject, a user of several projects who named none gets
	 * {@link CloudConnectionStatus#NEED_TO_SELECT_PROJECT} and the projects to choose from.
	 */
	public CloudConnection connect(ServerSession data, boolean selectProject) {
		CloudServer target;
		try {
			target = CloudServer.connect(data.getHost(), data.getPort());
		} catch (CloudServerRuntimeException e) {
			return CloudConnection.failed(e.getMessage(), CloudAccountError.SERVER_UNREACHABLE);
		}
		String password = data.getAuth() == null ? "" : EncryptUtils.decrypt(data.getAuth(), PASS_PHRASE);
		try {
			List<CloudServerProjectInfo> projects = target.getProjects(data.getUserName(), password);
			String project = data.getLoginProjectId();
			if (selectProject && projects.size() > 1 && (project == null || project.isEmpty())) {
				return new CloudConnection(CloudConnectionStatus.NEED_TO_SELECT_PROJECT, projects, null);
			}
			String id = target.login(data.getUserName(), password, project, localHostName());
			CloudServer old;
			synchronized (this) {
				if (server != null && sessionId != null) {
					server.logout(sessionId);
				}
				old = server;
				server = target;
				session = data.copy();
				sessionId = id;
			}
			CloudServerSettings.store(session);
			LicenseManager.getInstance().setCloudSession(data.getUrl(), data.getUserName());
			AccessControl.CACHE.refreshCache();
			if (old != target) {
				for (CloudServerListener l : listeners) {
					l.cloudServerAdded(target.getAddress(), target);
				}
			}
			return new CloudConnection(CloudConnectionStatus.CONNECTED, projects, target.getProject(id));
		} catch (CloudServerRuntimeException e) {
			return CloudConnection.failed(e.getMessage(), target.isAccountExpired(data.getUserName())
					? CloudAccountError.ACCOUNT_EXPIRED : CloudAccountError.WRONG_CREDENTIALS);
		}
	}

	public void connect(ServerSession data) {
		CloudConnection c = connect(data, false);
		if (!c.isConnected()) {
			_log.warn("cannot connect to " + data + ": " + c.getErrorMessage());
		}
	}

	/** Connects and fails when the server refuses (the Registration menu). */
	public void register(ServerSession data) {
		CloudConnection c = connect(data, false);
		if (!c.isConnected()) {
			throw new CloudServerRuntimeException(c.getErrorMessage());
		}
	}

	/** Keeps the session for the next start and logs in with it. */
	public void updateSession(ServerSession data) {
		CloudServerSettings.store(data);
		register(data);
	}

	/** Reads the user, devices and connectivity of the session again. */
	public void refreshSession() {
		AccessControl.CACHE.refreshCache();
	}

	public void removeCloudServer(String address) {
		CloudServer old;
		synchronized (this) {
			old = server;
			ServerSession target = address == null ? null : new ServerSession(address);
			if (old == null || (target != null && !(target.getHost().equalsIgnoreCase(session.getHost())
					&& target.getPort() == session.getPort()))) {
				throw new CloudServerRuntimeException("Not connected to cloud server " + address);
			}
			old.logout(sessionId);
			server = null;
			session = null;
			sessionId = null;
		}
		CloudServerSettings.store(null);
		LicenseManager.getInstance().setCloudSession(null, null);
		AccessControl.CACHE.refreshCache();
		for (CloudServerListener l : listeners) {
			l.cloudServerRemoved(old.getAddress(), old);
		}
	}

	public synchronized boolean isConnectedToCloudServer() {
		return sessionId != null;
	}

	public static boolean isCloudEnabled() {
		return getInstance().isConnectedToCloudServer();
	}

	/** Whether cloud data can be collected: a session now or one kept from before. */
	public static boolean getCloudData() {
		return new CloudServerSettings().getConnectedSession() != null;
	}

	/** The URL of the cloud server in use (as {@link ServerSession#getUrl()}), or null. */
	public synchronized String getServerAddress() {
		return session == null ? null : session.getUrl();
	}

	public synchronized ServerSession getSession() {
		return session;
	}

	public synchronized String getSessionId() {
		return sessionId;
	}

	synchronized CloudServer server() {
		if (server == null) {
			throw new CloudServerRuntimeException("Not connected to a cloud server");
		}
		return server;
	}

	public CloudServerUserInfo getUserInfo(String id) {
		return server().getUserInfo(id);
	}

	public String getUsername(String id) {
		return getUserInfo(id).getUsername();
	}

	public Long getTokens() {
		return isConnectedToCloudServer() ? server().getTokens(getSessionId()) : null;
	}

	public String getAccessKey() {
		return server().getAccessKey(getSessionId());
	}

	public CloudDeviceAccess getAccess(String address) {
		if (address == null || !address.equals(getServerAddress())) {
			throw new CloudServerRuntimeException("Not connected to cloud server " + address);
		}
		return new CloudDeviceAccess(server(), getSessionId(), localHostName());
	}

	static String localHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return "localhost";
		}
	}

	public void reserve(RemoteDevice device, DateTime start, DateTime end) {
		server().reserve(getSessionId(), device.getDeviceId(), start, end);
		AccessControl.CACHE.pollCloudServerDevicesInfo(false);
		fire(device.getDeviceId(), true);
	}

	/** Ends the reservation of a device now; cleanup asks the server to clean the device first. */
	public void releaseDevice(RemoteDevice device, boolean cleanup) {
		server().release(getSessionId(), device.getDeviceId(), cleanup);
		AccessControl.CACHE.pollCloudServerDevicesInfo(false);
		fire(device.getDeviceId(), false);
	}

	/** As {@link #releaseDevice(RemoteDevice, boolean)}; wait: poll the device list before returning. */
	public void releaseDevice(RemoteDevice device, boolean cleanup, boolean wait) {
		releaseDevice(device, cleanup);
		if (wait) {
			AccessControl.CACHE.pollCloudServerDevicesInfo(true);
		}
	}

	public void release(RemoteDevice device, boolean cleanup, boolean wait) {
		releaseDevice(device, cleanup, wait);
	}

	private void fire(String serial, boolean reserved) {
		DeviceInfo info = new DeviceInfo(serial, serial, DevicePlatform.UNKNOWN);
		info.setRemote(true);
		for (CloudServerListener l : listeners) {
			if (reserved) {
				l.cloudServerDeviceReserved(info);
			} else {
				l.cloudServerDeviceReleased(info);
			}
		}
	}

	public List<CloudServerReservationInfo> getReservations(RemoteDevice device) {
		return new ArrayList<>(server().getReservations(getSessionId(), device.getDeviceId()));
	}

	public void deleteReservation(RemoteDevice device, DateTime start, DateTime end) {
		server().deleteReservation(getSessionId(), device.getDeviceId(), start, end);
	}

	/** The host of the agent that serves a cloud device. */
	public String getAgentHost(String deviceId) {
		for (CloudServer.DeviceEntry e : server().getDevices(getSessionId())) {
			if (e.serial.equals(deviceId)) {
				return e.agentHost;
			}
		}
		throw new CloudServerRuntimeException("No cloud device " + deviceId);
	}

	/** The signing profile the cloud keeps for an iOS device, or null. */
	public String getSigningDataFor(String serial) {
		return server().getSigningData(getSessionId(), serial);
	}
}
