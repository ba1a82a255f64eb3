/* Stand-in for a cloud server (SeeTest Cloud): an in-memory server of users, projects, devices and reservations,
   seeded from cloud-seed.properties beside this file (or -Dtalberen.cloud.seed=<file>); it answers every request from
   that state (see README, "Stand-ins"). A device reserved from now is linked to the reserving machine, where the
   device scanner finds it as a simulated phone, until it is released. */
package com.experitest.image.agent.cloudserver;

import com.experitest.cloudserver.api.CleanupPeriodOverlappingException;
import com.experitest.cloudserver.api.CloudServerLicenseInfo;
import com.experitest.cloudserver.api.CloudServerProjectInfo;
import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.cloudserver.api.MaxReservationTimeExceededException;
import com.experitest.cloudserver.api.NotEnoughTokensException;
import com.experitest.cloudserver.api.ReservationTimeOverlappingException;

import com.experitest.common.FileLocator;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceScanner;
import com.experitest.device.SimulatedPhone;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class CloudServer {
	private static final Logger _log = Logger.getLogger(CloudServer.class);
	private static final String SEED = "cloud-seed.properties";
	private static final Map<String, CloudServer> servers = new HashMap<>();

	/** A device of the cloud as the server lists it. */
	public static class DeviceEntry {
		public final String serial, name, os, version, model, manufacturer, agentHost, signingProfile;
		/** The notes the cloud's admins keep on the device (seed key notes.<serial>), or null. */
		public String notes;
		final List<Integer> projects;

		DeviceEntry(String serial, String[] f) {
			this.serial = serial;
			name = f[0];
			os = f[1];
			version = f[2];
			model = f[3];
			manufacturer = f[4];
			agentHost = f[5];
			projects = ids(f[6]);
			signingProfile = f.length > 7 ? f[7] : null;
		}
	}

	private static class User {
		String password;
		CloudServerUserInfo info;
		List<Integer> projects;
		String accessKey;
		DateTime passwordExpiry;
	}

	private static class Session {
		User user;
		int project;
		String clientHost;
	}

	private final String address;
	private final Properties seed;
	private final Map<Integer, CloudServerProjectInfo> projects = new LinkedHashMap<>();
	private final Map<Integer, Long> tokens = new HashMap<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, DeviceEntry> devices = new LinkedHashMap<>();
	private final List<CloudServerReservationInfo> reservations = new ArrayList<>();
	private final Map<String, Session> sessions = new HashMap<>();
	/** Reservations released without the cleanup that normally follows a reservation. */
	private final java.util.Set<CloudServerReservationInfo> withoutCleanup = new java.util.HashSet<>();

	/** The server at host:port; a host the seed does not name cannot be reached. */
	public static synchronized CloudServer connect(String host, int port) {
		Properties seed = loadSeed();
		if (host == null || !Arrays.asList(seed.getProperty("hosts", "").split(",")).contains(host.trim().toLowerCase())) {
			throw new CloudServerRuntimeException("Cannot connect to cloud server " + host + ":" + port);
		}
		return servers.computeIfAbsent(host.trim().toLowerCase() + ":" + port, a -> new CloudServer(a, seed));
	}

	private static Properties loadSeed() {
		Properties p = new Properties();
		String path = System.getProperty("talberen.cloud.seed");
		try (InputStream in = path != null ? new FileInputStream(path) : seedStream()) {
			if (in != null) {
				p.load(in);
			}
		} catch (Exception e) {
			_log.error("cannot read the cloud seed", e);
		}
		return p;
	}

	private static InputStream seedStream() throws Exception {
		InputStream in = CloudServer.class.getResourceAsStream(SEED);
		File f = new File("stubs/com/experitest/image/agent/cloudserver/" + SEED);
		return in != null ? in : f.isFile() ? new FileInputStream(f) : null;
	}

	private static List<Integer> ids(String s) {
		List<Integer> l = new ArrayList<>();
		for (String id : s.split("\\|")) {
			if (!id.trim().isEmpty()) {
				l.add(Integer.parseInt(id.trim()));
			}
		}
		return l;
	}

	private CloudServer(String address, Properties seed) {
		this.address = address;
		this.seed = seed;
		DateTime now = new DateTime();
		for (String key : seed.stringPropertyNames()) {
			String[] f = seed.getProperty(key).split(",");
			if (key.startsWith("project.")) {
				int id = Integer.parseInt(key.substring(8));
				projects.put(id, new CloudServerProjectInfo(String.valueOf(id), f[0].trim()));
				tokens.put(id, Long.parseLong(f[1].trim()));
			} else if (key.startsWith("user.")) {
				User u = new User();
				u.password = f[0];
				String expiry = f.length > 6 ? f[6].trim() : null;
				u.passwordExpiry = expiry == null ? null
						: expiry.startsWith("+") ? now.plusDays(Integer.parseInt(expiry.substring(1))) : DateTime.parse(expiry);
				u.info = new CloudServerUserInfo(key.substring(5), f[1], f[2], f[3], f[4], u.passwordExpiry);
				u.projects = ids(f[5]);
				users.put(key.substring(5), u);
			} else if (key.startsWith("device.")) {
				devices.put(key.substring(7), new DeviceEntry(key.substring(7), f));
			}
		}
		for (String key : seed.stringPropertyNames()) {
			if (key.startsWith("notes.") && devices.containsKey(key.substring(6))) {
				devices.get(key.substring(6)).notes = seed.getProperty(key);
			}
			if (key.startsWith("reservation.")) {
				String[] f = seed.getProperty(key).split(",");
				User u = users.get(f[1].trim());
				reservations.add(new CloudServerReservationInfo(f[0].trim(), u.info,
						projects.get(Integer.parseInt(f[2].trim())).getName(), "seed",
						now.plusMinutes(Integer.parseInt(f[3].trim())), now.plusMinutes(Integer.parseInt(f[4].trim()))));
			}
		}
		_log.info("stand-in cloud server " + address + ": " + users.size() + " users, " + devices.size() + " devices");
	}

	public String getAddress() {
		return address;
	}

	public String getAgentVersion() {
		return seed.getProperty("agent.version");
	}

	public String getSupportMessage() {
		return seed.getProperty("support.message");
	}

	private int intSetting(String key, int def) {
		return Integer.parseInt(seed.getProperty(key, String.valueOf(def)).trim());
	}

	private User check(String username, String password) {
		User u = users.get(username == null ? "" : username.toLowerCase());
		if (u == null || !u.password.equals(password)) {
			throw new CloudServerRuntimeException("Wrong user name or password");
		}
		if (isAccountExpired(username)) {
			throw new CloudServerRuntimeException("The account of " + username + " has expired");
		}
		return u;
	}

	/** Whether the user's password expiry date has passed. */
	public synchronized boolean isAccountExpired(String username) {
		User u = users.get(username == null ? "" : username.toLowerCase());
		return u != null && u.passwordExpiry != null && u.passwordExpiry.isBeforeNow();
	}

	/** The projects the user may log into (checks the password). */
	public synchronized List<CloudServerProjectInfo> getProjects(String username, String password) {
		List<CloudServerProjectInfo> l = new ArrayList<>();
		for (int id : check(username, password).projects) {
			l.add(projects.get(id));
		}
		return l;
	}

	/** Logs in and returns a session id; no project means the user's first project. */
	public synchronized String login(String username, String password, String projectId, String clientHost) {
		User u = check(username, password);
		int project = projectId == null || projectId.isEmpty() ? 0 : Integer.parseInt(projectId);
		if (project != 0 && !u.projects.contains(project)) {
			throw new CloudServerRuntimeException("User " + username + " is not a member of project " + project);
		}
		Session s = new Session();
		s.user = u;
		s.project = project != 0 ? project : u.projects.get(0);
		s.clientHost = clientHost;
		String id = UUID.randomUUID().toString();
		sessions.put(id, s);
		return id;
	}

	public synchronized void logout(String sessionId) {
		sessions.remove(sessionId);
	}

	private Session session(String sessionId) {
		Session s = sessions.get(sessionId);
		if (s == null) {
			throw new CloudServerRuntimeException("Not logged in to " + address);
		}
		return s;
	}

	public synchronized CloudServerUserInfo getUserInfo(String sessionId) {
		return session(sessionId).user.info;
	}

	public synchronized CloudServerProjectInfo getProject(String sessionId) {
		return projects.get(session(sessionId).project);
	}

	public synchronized long getTokens(String sessionId) {
		return tokens.get(session(sessionId).project);
	}

	public synchronized String getAccessKey(String sessionId) {
		User u = session(sessionId).user;
		if (u.accessKey == null) {
			u.accessKey = UUID.randomUUID().toString().replace("-", "");
		}
		return u.accessKey;
	}

	/** Devices of the session's project (an Admin sees all). */
	public synchronized List<DeviceEntry> getDevices(String sessionId) {
		Session s = session(sessionId);
		List<DeviceEntry> l = new ArrayList<>();
		for (DeviceEntry d : devices.values()) {
			if ("Admin".equals(s.user.info.getRole()) || d.projects.contains(s.project)) {
				l.add(d);
			}
		}
		return l;
	}

	/** The current reservation of a device, or null when it is free now. */
	public synchronized CloudServerReservationInfo getCurrentReservation(String deviceId) {
		for (CloudServerReservationInfo r : reservations) {
			if (r.getDeviceId().equals(deviceId) && !r.getOwnershipStart().isAfterNow() && r.getOwnershipEnd().isAfterNow()) {
				return r;
			}
		}
		return null;
	}

	public synchronized List<CloudServerReservationInfo> getReservations(String sessionId, String deviceId) {
		session(sessionId);
		List<CloudServerReservationInfo> l = new ArrayList<>();
		for (CloudServerReservationInfo r : reservations) {
			if (r.getDeviceId().equals(deviceId)) {
				l.add(r);
			}
		}
		return l;
	}

	private DeviceEntry device(Session s, String deviceId) {
		DeviceEntry d = devices.get(deviceId);
		if (d == null || !("Admin".equals(s.user.info.getRole()) || d.projects.contains(s.project))) {
			throw new CloudServerRuntimeException("Device " + deviceId + " is not available to project "
					+ projects.get(s.project).getName());
		}
		return d;
	}

	public synchronized CloudServerReservationInfo reserve(String sessionId, String deviceId, DateTime start, DateTime end) {
		Session s = session(sessionId);
		device(s, deviceId);
		if (!end.isAfter(start)) {
			throw new CloudServerRuntimeException("The reservation ends before it starts");
		}
		int maxHours = intSetting("max.reservation.hours", 8);
		if (end.isAfter(start.plusHours(maxHours))) {
			throw new MaxReservationTimeExceededException(start, end, maxHours);
		}
		int cleanup = intSetting("cleanup.minutes", 0);
		for (CloudServerReservationInfo r : reservations) {
			if (!r.getDeviceId().equals(deviceId)) {
				continue;
			}
			if (r.overlaps(start, end)) {
				throw new ReservationTimeOverlappingException(start, end, r.getOwnerUsername(), r.getOwnershipStart(),
						r.getOwnershipEnd());
			}
			if (!withoutCleanup.contains(r)
					&& (r.overlaps(start, end.plusMinutes(cleanup)) || r.overlaps(start.minusMinutes(cleanup), end))) {
				throw new CleanupPeriodOverlappingException(start, end, r.getOwnerUsername(), r.getOwnershipStart(),
						r.getOwnershipEnd(), cleanup);
			}
		}
		long cost = Math.max(1, (Minutes.minutesBetween(start, end).getMinutes() + 59) / 60)
				* intSetting("tokens.per.hour", 0);
		long left = tokens.get(s.project);
		if (cost > left) {
			throw new NotEnoughTokensException(cost, left);
		}
		tokens.put(s.project, left - cost);
		CloudServerReservationInfo r = new CloudServerReservationInfo(deviceId, s.user.info,
				projects.get(s.project).getName(), s.clientHost, start, end);
		reservations.add(r);
		if (!start.isAfterNow()) {
			link(devices.get(deviceId));
		}
		return r;
	}

	/**
	 * The device's agent links a device reserved from now to the reserving machine, where the device scanner finds
	 * it as a simulated phone; its screen is the simulated phone's PNG (talberen.sim.screen) or a blank one in the working folder.
	 */
	private void link(DeviceEntry d) {
		String screen = DeviceScanner.screenSetting();
		File f = screen != null ? new File(screen) : new File(FileLocator.getWorkingDir(), "cloud-" + d.serial + ".png");
		try {
			if (!f.isFile()) {
				ImageIO.write(new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB), "png", f);
			}
		} catch (Exception e) {
			_log.warn("no screen for cloud device " + d.serial + ": " + e.getMessage());
		}
		DeviceScanner.getInstance().connectCloudPhone(new SimulatedPhone(d.serial, DevicePlatform.fromName(d.os), f));
	}

	/** Ends the user's current reservation of the device now. */
	public synchronized void release(String sessionId, String deviceId, boolean cleanup) {
		Session s = session(sessionId);
		CloudServerReservationInfo r = getCurrentReservation(deviceId);
		if (r == null || !r.getOwnerUsername().equals(s.user.info.getUsername())) {
			throw new CloudServerRuntimeException("Device " + deviceId + " is not reserved by " + s.user.info.getUsername());
		}
		reservations.remove(r);
		CloudServerReservationInfo ended = new CloudServerReservationInfo(deviceId, s.user.info, r.getOwnerProjectName(),
				r.getOwnerHost(), r.getOwnershipStart(), new DateTime());
		reservations.add(ended);
		if (!cleanup) {
			withoutCleanup.add(ended);
		}
		DeviceScanner.getInstance().disconnectCloudPhone(deviceId);
		_log.info("device " + deviceId + " released by " + s.user.info.getUsername() + (cleanup ? " with cleanup" : ""));
	}

	/** Deletes a future reservation; only its owner or an Admin may. */
	public synchronized void deleteReservation(String sessionId, String deviceId, DateTime start, DateTime end) {
		Session s = session(sessionId);
		for (CloudServerReservationInfo r : reservations) {
			if (r.getDeviceId().equals(deviceId) && r.getOwnershipStart().equals(start) && r.getOwnershipEnd().equals(end)) {
				if (!r.getOwnershipStart().isAfterNow()) {
					throw new CloudServerRuntimeException("A past or current reservation cannot be deleted");
				}
				if (!r.getOwnerUsername().equals(s.user.info.getUsername()) && !"Admin".equals(s.user.info.getRole())) {
					throw new CloudServerRuntimeException("Only the owner or an Admin may delete this reservation");
				}
				reservations.remove(r);
				return;
			}
		}
		throw new CloudServerRuntimeException("No such reservation of " + deviceId);
	}

	public synchronized String getSigningData(String sessionId, String deviceId) {
		return device(session(sessionId), deviceId).signingProfile;
	}

	/** Whether the server's own licence lets one more client in. */
	public synchronized CloudServerLicenseInfo getClientAccess(String sessionId) {
		session(sessionId);
		return sessions.size() <= intSetting("max.clients", 1) ? CloudServerLicenseInfo.LICENSE_ACCESS_ALLOWED
				: CloudServerLicenseInfo.LICENSE_ACCESS_DENIED_MANY_CLIENTS;
	}

	public CloudServerLicenseInfo getLicenseExpiration() {
		String expiry = seed.getProperty("license.expiry");
		return expiry != null && DateTime.parse(expiry.trim()).isAfterNow() ? CloudServerLicenseInfo.LICENSE_ACCESS_ALLOWED
				: CloudServerLicenseInfo.LICENSE_ACCESS_DENIED_LICENSE_INVALID;
	}
}
