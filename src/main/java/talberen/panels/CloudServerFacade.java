/*
 * Contract the panels use for cloud-server work: reading the current session, user, licence and
 * connectivity state, checking whether a remote device may be used, opening, reserving and
 * releasing devices, and showing connectivity and network details. Callers use only these methods,
 * so session handling and cached server data stay behind this one type.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerLicenseInfo;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.image.agent.cloudserver.ConnectivityInfo;
import com.experitest.image.agent.remote.Device;
import com.experitest.image.agent.remote.RemoteDevice;
import com.experitest.talberen.ServerSession;

import com.experitest.device.DeviceDescriptor;
import talberen.ProgressDialog2;

import java.util.List;

import javax.swing.JDialog;

public interface CloudServerFacade {

	/**
	 * May be null; the implementation hands back its stored session only while a cloud server
	 * address is cached.
	 */
	ServerSession getCloudConnection();

	void updateCloudServerConnectionData();

	CloudServerUserInfo getCloudServerUserInfo();

	ConnectivityInfo getCloudServerConnectivityInfo();

	boolean isConnectedWithSupport();

	boolean canUseDevice(RemoteDevice remoteDevice);

	List<Device> getRemoteDevices();

	boolean hasDevice(String aDeviceId);

	boolean isAccessAllowed(CloudServerLicenseInfo serverInfo);

	int getOnLineDevicesCount();

	void connect(ServerSession cloudConnection);

	String describeDevice(RemoteDevice remoteDevice, DeviceDescriptor deviceDescriptor);

	void verifyVersionCompatibility(String deviceVersion);

	void refreshConnection();
	
	void openDevice (RemoteDevice remoteDevice);

	void startDeviceSession(RemoteDevice remoteDevice, DeviceDescriptor deviceDescriptor);

	String getLocalHostName();

	Long getTokens();

	CloudServerLicenseInfo getCloudServerClientAccess();

	CloudServerLicenseInfo getCloudServerLicenseExpiration();

	/**
	 * The implementation repolls user and device info only when the opening dialog reports true.
	 */
	void openDeviceWithDialog(boolean onlyIfProxyEnabled, RemoteDevice remoteDevice, JDialog sub, DeviceDescriptor deviceDescriptor);

	void showConnectivityDialog(RemoteDevice remoteDevice);

	boolean isConnectedToCloudServer();

	String getSessionUserName();

	/** The user logged into the cloud server, or null. */
	String getUserName2();

	void addCloudServer(ServerSession session);

	/**
	 * In the implementation, reserveDevice, releaseDevice and getNetworkInfo each end the given
	 * progress dialog in a finally block, whatever the outcome.
	 */
	void reserveDevice(boolean viewAsSuperDevice, Device device, JDialog owner, ProgressDialog2 progress);

	void releaseDevice(Device device, ProgressDialog2 progress);

	String getNetworkInfo(Device device, ProgressDialog2 progress);
}
