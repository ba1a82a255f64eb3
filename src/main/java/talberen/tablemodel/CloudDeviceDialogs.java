package talberen.tablemodel;

import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.PhoneConnection;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.image.agent.remote.Device;
import com.experitest.image.agent.remote.RemoteDevice;
import com.experitest.utils.Messages;
import com.experitest.utils.Scenario;

import com.experitest.device.DeviceDescriptor;
import talberen.ProgressDialog2;
import talberen.ReservationOptions;
import talberen.ReserveDialog;
import talberen.TalbeRenApp;
import talberen.app.controller.ApplicationController;
import talberen.app.devicetabs2.DeviceTabsPanel;

import java.awt.Dialog;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

/**
 * Reserving and opening cloud devices from the studio's panels and from cloudmanual:// commands: the reservation
 * dialog, the reservation itself (through {@link CloudReservations}) and the opening of a device the user holds.
 */
public class CloudDeviceDialogs {
	static final Logger log = Logger.getLogger(CloudDeviceDialogs.class);

	private CloudDeviceDialogs() {
	}

	/** Reserves in the background for the period the options give; failures go to the callback. */
	public static void reserveDevice(Device device, ReservationOptions options, ReservationCallback callback) {
		// Cancelled options reserve nothing, and the callback is never called.
		if (!options.isCancel()) {
			new DeviceReservationWorker(device, options, callback).execute();
		}
	}

	/**
	 * Asks for the reservation period (the defaults when the dialog is not shown) and reserves. Returns whether a
	 * reservation was asked for.
	 */
	public static boolean showReservationDialog(Device device, boolean showDialog, ReservationOptions defaults,
			JDialog owner) {
		ReservationOptions options = defaults;
		if (showDialog) {
			ReserveDialog dialog = new ReserveDialog(ApplicationController.getInstance().getFrame(), device);
			dialog.setLocationRelativeTo(owner != null ? owner : ApplicationController.getInstance().getFrame());
			// Toolkit-modal, so setVisible blocks until the dialog closes and the options read
			// after it are final.
			dialog.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
			dialog.setVisible(true);
			// The closed dialog itself serves as the options.
			options = dialog;
		}
		if (options.isCancel()) {
			return false;
		}
		reserveDevice(device, options, e -> Scenario.showErrorMessage(Messages.getString("licenceCheck.Dialog.message3", e.getMessage()),
				Messages.getString("remoteDevice.ReserveDevice.tooltip")));
		return true;
	}

	/**
	 * After a reservation: a device that is the user's now joins the studio's devices, and is opened when the
	 * reservation asks for it (the reserve dialog's Open device box).
	 */
	static void reserved(Device device, boolean open) {
		com.experitest.device.Device local = DeviceManager.getInstance().getDevice(device.getDeviceId());
		// The device is linked again when the user holds it and it is missing, disconnected or not
		// marked remote locally.
		if (isMine(device.getDeviceId()) && (local == null || !local.isConnected() || !local.getDeviceInfo().isRemote())) {
			local = link(device);
		}
		// A device is opened only while the user holds it; otherwise the reservation is only
		// logged.
		if (local != null && isMine(device.getDeviceId())) {
			if (open) {
				local.openDevice();
			}
		} else {
			log.info("cloud device " + device.getDeviceId() + " reserved; it opens when its reservation starts");
		}
	}

	/** The cloud links a device the user holds now to this machine: it joins the device list as a remote device. */
	private static com.experitest.device.Device link(Device device) {
		// Every connection whose serial matches the device ID is added.
		for (PhoneConnection p : DeviceManager.getInstance().rescan()) {
			if (p.getSerialNumber().equals(device.getDeviceId())) {
				ConnectedDevice d = DeviceManager.createDevice(device.getDeviceInfo(), p);
				if (d != null) {
					DeviceManager.getInstance().addDevice(d);
				}
			}
		}
		com.experitest.device.Device local = DeviceManager.getInstance().getDevice(device.getDeviceId());
		if (local != null) { // a device kept from an earlier session is read back without its cloud mark
			local.getDeviceInfo().setRemote(true);
		}
		return local;
	}

	/** Refreshes what the studio knows of the cloud's devices after a reservation. */
	static void notifyReserved(Device device) {
		// true forces a fresh poll of the cloud's devices.
		AccessControl.CACHE.pollCloudServerDevicesInfo(true);
		log.info("cloud device " + device.getDeviceId() + " reserved by "
				+ CloudReservations.getInstance().getUsername(CloudReservations.getInstance().getSessionId()));
	}

	private static boolean isMine(String deviceId) {
		CloudReservations cr = CloudReservations.getInstance();
		// When not connected to the cloud server, this is false without any access lookup.
		return cr.isConnectedToCloudServer() && cr.getAccess(cr.getServerAddress()).isDeviceAssigned(deviceId);
	}

	/** Opens a device the user holds; a device not held is reserved first (asking for the period). */
	public static void openDevice(RemoteDevice remoteDevice) {
		openDeviceWithDialog(remoteDevice, true, null, false, null, null);
	}

	/** The release of the local device list's popup: asks (with or without cleanup) and releases the device. */
	public static void open(Device device, JDialog progress) {
		ReportPanel.releaseDevice(device, (ProgressDialog2) progress);
	}

	/**
	 * Releases a device the user holds: it is closed and removed in the studio, then released in the cloud. A device
	 * in a tab of the workspace window goes with its tab, which releases it.
	 */
	public static void release(Device device, boolean cleanup) {
		com.experitest.device.Device local = DeviceManager.getInstance().getDevice(device.getDeviceId());
		DeviceTabsPanel tabs = TalbeRenApp.resourceCenter.getTabbedPane();
		// A device in a tab returns here, before the studio and cloud steps below.
		if (local != null && tabs != null && tabs.getTabByDevice(local) != null) {
			tabs.removeDeviceFromViewAndModel(local);
			return;
		}
		// local may be null here when the studio does not know the device.
		DeviceManager.getInstance().removeDevice(local);
		CloudReservations.getInstance().releaseDevice(device, cleanup, false);
	}

	public static void openCloudDevice(RemoteDevice remoteDevice, boolean showDialog, ReservationOptions options,
			JDialog owner) {
		if (remoteDevice == null) {
			log.warn("no cloud device to open");
			return;
		}
		// The null check is made here because openDeviceWithDialog reads the device ID without
		// one.
		openDeviceWithDialog(remoteDevice, showDialog, options, false, owner, null);
	}

	/**
	 * Opens the device, reserving it first when the user does not hold it (with the dialog, or the options given).
	 * onlyIfProxyEnabled: open only devices the studio reaches through the cloud's proxy, that is devices it knows.
	 * Returns whether the device was opened.
	 */
	public static boolean openDeviceWithDialog(RemoteDevice remoteDevice, boolean showDialog, ReservationOptions options,
			boolean onlyIfProxyEnabled, JDialog owner, DeviceDescriptor descriptor) {
		String id = remoteDevice.getDeviceId();
		com.experitest.device.Device local = DeviceManager.getInstance().getDevice(id);
		// Without a local device, nothing is reserved or opened.
		if (onlyIfProxyEnabled && local == null) {
			return false;
		}
		if (!isMine(id)) {
			Device device = AccessControl.CACHE.getCloudServerRemoteDevice(id);
			// A device the cloud does not list, or one that is unavailable, throws instead of
			// returning false.
			if (device == null || !device.isAvailable()) {
				throw new CloudServerRuntimeException(Messages.getString("remoteDevice.NotAvailable.message", id));
			}
			// The dialog is forced when options is null, so null defaults are never read.
			if (!showReservationDialog(device, showDialog || options == null, options, owner)) {
				return false;
			}
			return false; // the reservation runs in the background; reserved(...) opens the device once it is held
		}
		// A held device not yet in the device list opens nothing here.
		if (local == null) {
			log.info("cloud device " + id + (descriptor != null ? " (" + descriptor.getName() + ")" : "")
					+ " is not connected to this studio yet");
			return false;
		}
		local.openDevice();
		return true;
	}

	/** Opens a session on a device the user already holds. */
	public static void startDeviceSession(RemoteDevice remoteDevice, DeviceDescriptor descriptor) {
		// A device not held still gets the reservation dialog, because options is null.
		openDeviceWithDialog(remoteDevice, false, null, false, null, descriptor);
	}
}
