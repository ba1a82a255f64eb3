/*
 * Implements the cloud facade mostly by delegating to shared singletons: AccessControl.CACHE for
 * the cached server address, user, devices and licence state, CloudReservations for live session
 * and reservation calls, and CloudDeviceDialogs for device dialogs. The only state kept here is
 * the connection field, set by updateCloudServerConnectionData and addCloudServer and hidden by
 * getCloudConnection whenever the cache has no server address. Actions that change server-side
 * state, such as opening, reserving or releasing a device, end by polling user and device info so
 * the cache follows the change. Version checks run on their own thread.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerLicenseInfo;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.device.Device;
import com.experitest.device.DeviceConnection;
import com.experitest.device.DeviceDescriber;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.cloudserver.CloudServerController;
import com.experitest.image.agent.cloudserver.CloudDeviceAccess;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.CloudServerSettings;
import com.experitest.image.agent.cloudserver.ConnectionStatus;
import com.experitest.image.agent.cloudserver.ConnectivityInfo;
import com.experitest.image.agent.cloudserver.ConnectivityReason;
import com.experitest.image.agent.cloudserver.ServerLicenses;
import com.experitest.image.agent.cloudserver.SupportMonitor;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.image.agent.remote.RemoteDevice;
import com.experitest.talberen.ServerSession;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.ErrorReporter;

import com.experitest.device.DeviceDescriptor;
import talberen.ProgressDialog2;
import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainWindow;
import talberen.actions.DeviceConnStatusDialog;
import talberen.tablemodel.CloudDeviceDialogs;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class CloudServerFacadeImpl implements CloudServerFacade {
	/**
	 * Last session known to this facade; null until updateCloudServerConnectionData or
	 * addCloudServer sets it.
	 */
	private ServerSession connection = null;

	@Override
	public ServerSession getCloudConnection() {
		// A stored session is hidden once the cached address becomes null, even though the field
		// itself is not cleared here.
		String address = AccessControl.CACHE.getCloudServerAddress();
		return address != null ? connection : null;
	}

	@Override
	public CloudServerUserInfo getCloudServerUserInfo() {
		return AccessControl.CACHE.getCloudServerUserInfo();
	}

	@Override
	public String getLocalHostName() {
		// Any exception on the way to the host name yields null instead of propagating.
		try {
			CloudReservations cloudReservations = CloudReservations.getInstance();
			String cloudServerAddress = cloudReservations.getServerAddress();
			return cloudReservations.getAccess(cloudServerAddress).getHostName();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void updateCloudServerConnectionData() {
		String address = AccessControl.CACHE.getCloudServerAddress();
		// Re-reads the connected session from settings only when an address exists; otherwise
		// clears it, so getCloudConnection and getCloudServerConnectivityInfo both see no
		// connection.
		connection = address != null ? new CloudServerSettings().getConnectedSession() : null;
	}

	@Override
	public Long getTokens() {
		return CloudReservations.getInstance().getTokens();
	}

	@Override
	public void verifyVersionCompatibility(String deviceVersion) {
		// Runs runVersionCheck on a new named thread so the caller returns at once; its outcome is
		// only stored, not reported back.
		new Thread(
			() -> runVersionCheck(deviceVersion),
			"Verify version compatibility"
		).start();
	}

	@Override
	public ConnectivityInfo getCloudServerConnectivityInfo() {
		// Without a stored session the cache is not consulted and a fixed disconnected,
		// cloud-server-not-defined status is returned.
		return connection != null ?
			AccessControl.CACHE.getCloudServerConnectivityInfo() :
			new ConnectivityInfo(
				ConnectionStatus.DISCONNECTED,
				ConnectivityReason.CLOUD_SERVER_NOT_DEFINED
			);
	}

	@Override
	public boolean isConnectedWithSupport() {
		// The support message is checked only when connected; any exception from either call is
		// treated as false.
		try {
			return
				AccessControl.CACHE.getCloudServerConnectivityInfo().isConnected() &&
				SupportMonitor.MONITOR.showSupportMessage();
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean canUseDevice(RemoteDevice remoteDevice) {
		CloudReservations cloudReservations = CloudReservations.getInstance();
		String cloudServerAddress = AccessControl.CACHE.getCloudServerAddress();
		CloudServerUserInfo serverUserInfo = AccessControl.CACHE.getCloudServerUserInfo();
		CloudDeviceAccess cloudDeviceAccess = cloudReservations.getAccess(cloudServerAddress);
		// Both checks must pass: the device id must be listed in the access for the cached server
		// address, and the user must be an admin or have the device assigned. Example: a listed
		// but unassigned device is usable by a ProjectAdmin but not by a plain user.
		return
			checkDeviceAccess(remoteDevice.getDeviceId(), cloudDeviceAccess) &&
			hasDeviceAccess(remoteDevice, serverUserInfo, cloudDeviceAccess);
	}
	private boolean checkDeviceAccess(String serial, CloudDeviceAccess cloudDeviceAccess) {
		return cloudDeviceAccess.isDeviceListed(serial);
	}
	@Override
	public List<com.experitest.image.agent.remote.Device> getRemoteDevices() {
		return AccessControl.CACHE.getCloudServerRemoteDevices();
	}

	@Override
	public boolean hasDevice(String aDeviceId) {
		// Looks the id up among devices held by the local DeviceManager, not in the remote device
		// list.
		return getDeviceBySerial(aDeviceId) != null;
	}

	@Override
	public boolean isAccessAllowed(CloudServerLicenseInfo serverInfo) {
		// True only for a restricted client whose licence info is the access-allowed constant,
		// compared with ==.
		return CloudServerController.CONTROLLER.isRestrictedClient() &&
		serverInfo == CloudServerLicenseInfo.LICENSE_ACCESS_ALLOWED;
	}

	@Override
	public int getOnLineDevicesCount() {
		return AccessControl.CACHE.getOnLineDevicesCount();
	}

	@Override
	public void connect(ServerSession cloudConnection) {
		CloudReservations.getInstance().connect(cloudConnection);
	}

	@Override
	public void refreshConnection() {
		// Polls user and device info first, then asks the cache to refresh.
		pollCloudServerData();
		AccessControl.CACHE.refreshCache();
	}



	@Override
	public boolean isConnectedToCloudServer() {
		return AccessControl.CACHE.isConnectedToCloudServer();
	}

	@Override
	public String describeDevice(RemoteDevice remoteDevice, DeviceDescriptor deviceDescriptor) {
		return DeviceDescriber.getInstance().describe(
			remoteDevice,
			deviceDescriptor
		);
	}

	@Override
	public void startDeviceSession(RemoteDevice remoteDevice,
			DeviceDescriptor deviceDescriptor) {
		// Re-polls only device info after the session starts, unlike pollCloudServerData, which
		// also polls user info.
		CloudDeviceDialogs.startDeviceSession(remoteDevice, deviceDescriptor);
		AccessControl.CACHE.pollCloudServerDevicesInfo(false);
	}

	@Override
	public void openDeviceWithDialog(boolean onlyIfProxyEnabled, RemoteDevice remoteDevice,
		JDialog sub, DeviceDescriptor deviceDescriptor) {
		// The dialog is called with true and null as its second and third arguments; the cache is
		// repolled only when it returns true.
		if (
			CloudDeviceDialogs.openDeviceWithDialog(
				remoteDevice, true, null, onlyIfProxyEnabled, sub, deviceDescriptor
			)
		) {
			pollCloudServerData();
		}
	}

	/**
	 * Shared refresh step: user info first, then device info, passing false to the device poll.
	 */
	private void pollCloudServerData() {
		AccessControl.CACHE.pollUserInfo();
		AccessControl.CACHE.pollCloudServerDevicesInfo(false);
	}



	/**
	 * Public but outside the interface; hasDevice and showConnectivityDialog treat a null result
	 * as no local device.
	 */
	public Device getDeviceBySerial(String serial) {
		return DeviceManager.getInstance().getDevice(serial);
	}

	@Override
	public CloudServerLicenseInfo getCloudServerClientAccess() {
		return AccessControl.CACHE.getCloudServerClientAccess();
	}

	@Override
	public CloudServerLicenseInfo getCloudServerLicenseExpiration() {
		return AccessControl.CACHE.getCloudServerLicenseExpiration();
	}

	@Override
	public void openDevice(RemoteDevice cloudDevice) {
		CloudDeviceDialogs.openDevice(cloudDevice);
	}

	@Override
	public String getSessionUserName() {
		// Precondition: a server address must be cached and a session stored, because
		// getCloudConnection returns null otherwise.
		return getCloudConnection().getUserName();
	}

	private boolean hasDeviceAccess(
		RemoteDevice remoteDevice,
		CloudServerUserInfo serverUserInfo,
		CloudDeviceAccess cloudDeviceAccess
	) {
		// Admins skip the assignment check; every other user needs the device assigned.
		return isAdminUser(serverUserInfo) || cloudDeviceAccess.isDeviceAssigned(remoteDevice.getDeviceId());
	}
	private boolean isAdminUser(CloudServerUserInfo serverUserInfo) {
		// Null user info means not an admin rather than an error.
		return serverUserInfo != null &&
		hasAdminRole(serverUserInfo);
	}
	private boolean hasAdminRole(CloudServerUserInfo serverUserInfo) {
		// Role names are matched exactly and case-sensitively; only Admin and ProjectAdmin count.
		return serverUserInfo.getRole().equals("Admin") ||
		serverUserInfo.getRole().equals("ProjectAdmin");
	}

	 private void runVersionCheck(String deviceVersion) {
			// getLicenseKey returns null on any failure, and then nothing is checked or stored.
			String licenseKey = getLicenseKey();
			if (licenseKey != null) {
				// If ServerLicenses.matches rejects the key for this version, the key and version
				// are stored directly; otherwise the server at the reservation address verifies
				// the key and they are stored only when it answers false.
				if (!ServerLicenses.matches(licenseKey, deviceVersion)) {
					ServerLicenses.store(licenseKey, deviceVersion);
				}
				else {
					CloudReservations cloudReservations = CloudReservations.getInstance();
					if (!cloudReservations.getAccess(cloudReservations.getServerAddress()).verifyVersion(licenseKey)) {
						ServerLicenses.store(licenseKey, deviceVersion);
					}
				}
			}
		}
		private String getLicenseKey() {
			String licenseKey = null;
			try {
				// Any exception while reading the key leaves it null.
				licenseKey = LicenseInfo.getInstance().getKey();
			} catch (Exception e) {}
			return licenseKey;
		}
		

	@Override
	public void showConnectivityDialog(RemoteDevice cloudDevice) {
		MainWindow mainWindow = ApplicationController.getInstance().getFrame();
		Device device;
		// A failed lookup and a null device both end in the same error report and no dialog.
		try {
		 device = getDeviceBySerial(cloudDevice.getDeviceId());
		} catch (Exception e) {
			ErrorReporter.reportError(
				"Device should be opened in order to check device connectivity",
				"Device Connectivity"
			);
			return;
		}
		if (device != null) {
			DeviceConnection connection = device.getConnection();
			// The dialog is modal and owned by the main window; showing it through invokeLater
			// lets this method return before the modal call blocks.
			DeviceConnStatusDialog statusDialog = new DeviceConnStatusDialog(mainWindow, true, connection);
			statusDialog.setLocationRelativeTo(mainWindow);
			// Example: base title Connection Status and device name Phone1 give Connection Status
			// - Phone1.
			statusDialog.setTitle(statusDialog.getTitle() + " - " + device.getDeviceInfo().getName());
			SwingUtilities.invokeLater(() -> statusDialog.setVisible(true));
		} else {
			ErrorReporter.reportError(
				"Device should be opened in order to check device connectivity",
				"Device Connectivity"
			);
		}
	}

	@Override
	public String getUserName2() {
		CloudReservations cr = CloudReservations.getInstance();
		// Asks CloudReservations directly rather than the cache, resolving the user from the
		// current session id.
		return cr.isConnectedToCloudServer() ? cr.getUsername(cr.getSessionId()) : null;
	}

	/** Logs into the cloud server; fails with the server's reason. */
	@Override
	public void addCloudServer(ServerSession session) {
		// If register throws, connection is left unchanged; otherwise whatever
		// updateCloudServerConnectionData stored is then replaced, so the field ends up derived
		// from the argument.
		CloudReservations.getInstance().register(session);
		updateCloudServerConnectionData();
		connection = session.copy();
	}

	/** Asks for a reservation period and reserves; a device held now opens when the dialog's Open device box is ticked. */
	@Override
	public void reserveDevice(boolean viewAsSuperDevice, com.experitest.image.agent.remote.Device device, JDialog owner, ProgressDialog2 progress) {
		try {
			// The finally block ends the progress dialog and repolls even when the reservation
			// dialog throws.
			CloudDeviceDialogs.showReservationDialog(device, true, null, owner);
		} finally {
			RemoteDevicesPanel.endProgressBar(progress);
			pollCloudServerData();
		}
	}

	@Override
	public void releaseDevice(com.experitest.image.agent.remote.Device device, ProgressDialog2 progress) {
		// Progress starts here and ends in finally; a failed release is reported with the
		// exception's message instead of being rethrown.
		RemoteDevicesPanel.startProgressBar(progress);
		try {
			CloudDeviceDialogs.release(device, true);
		} catch (Exception e) {
			ErrorReporter.reportError(e.getMessage(), "Release device");
		} finally {
			RemoteDevicesPanel.endProgressBar(progress);
			pollCloudServerData();
		}
	}

	/** How this computer reaches the device's agent: the host, its address and the round trip time. */
	@Override
	public String getNetworkInfo(com.experitest.image.agent.remote.Device device, ProgressDialog2 progress) {
		try {
			// Example result: Device D1 is served by agent host1 (its resolved address): reachable
			// in 42 ms.
			String host = CloudReservations.getInstance().getAgentHost(device.getDeviceId());
			java.net.InetAddress address = java.net.InetAddress.getByName(host);
			long start = System.currentTimeMillis();
			// The probe waits up to 3000 ms, and the elapsed time is measured around it, so an
			// unreachable agent takes about 3 s.
			boolean reachable = address.isReachable(3000);
			long time = System.currentTimeMillis() - start;
			return "Device " + device.getDeviceId() + " is served by agent " + host + " (" + address.getHostAddress()
					+ "): " + (reachable ? "reachable in " + time + " ms" : "not reachable from " + getLocalHostName());
		} catch (Exception e) {
			// Any failure, including an unresolvable host, becomes a message string; the progress
			// dialog is ended on every path.
			return "Network information of " + device.getDeviceId() + " is not available: " + e.getMessage();
		} finally {
			RemoteDevicesPanel.endProgressBar(progress);
		}
	}
}
