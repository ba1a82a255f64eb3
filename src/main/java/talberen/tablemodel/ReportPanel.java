/*
 * Static helpers that reserve remote devices, add them locally, open them and release them.
 * checkAndReserve turns away iOS devices lacking signing data, takes options from the caller or a
 * modal ReserveDialog, and hands on to reserveAndOpenDevice. That method reserves through
 * reserveForPeriod, which maps each failure type to its own message, then may call
 * configureDevice. configureDevice picks an add method by device type; each matches a local device
 * by serial, shows a dialog and registers the result with DeviceManager. releaseDevice asks for
 * confirmation, and a cleanup choice when cleanup is enabled, before releasing.
 */
package talberen.tablemodel;

import com.experitest.config.AppConstants;
import com.experitest.cloudserver.api.CleanupPeriodOverlappingException;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.cloudserver.api.MaxReservationTimeExceededException;
import com.experitest.cloudserver.api.NotEnoughTokensException;
import com.experitest.cloudserver.api.ReservationTimeOverlappingException;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceInfoFactory;
import com.experitest.device.IosDevice;
import com.experitest.device.ConfiguredIosDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.device.DevicePlatform;
import com.experitest.device.AndroidDevice;
import com.experitest.device.ios.IosDeviceUtils;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.wp.messages.WPDeviceMsg;
import com.experitest.common.VersionInfo;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.CloudServerSettings;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.image.agent.iphone.iosbridge.IosBridgeClient;
import com.experitest.image.agent.remote.DeviceConfiguration;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.talberen.model.ModelFormats;
import com.experitest.utils.Messages;
import com.experitest.utils.Scenario;

import talberen.DevicePropertiesDialog;
import talberen.ReservationOptions;
import talberen.ReserveDialog;
import talberen.DialogUtils;
import talberen.AddIosDeviceDialog;
import talberen.ProgressDialog2;
import talberen.AddWPDeviceDialog;
import talberen.app.controller.ApplicationController;
import talberen.panels.RemoteDevicesPanel;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class ReportPanel {

	static Logger log = VersionInfo.getLogger(ReportPanel.class);

	/**
	 * Written by showReservationDialog and read by checkAndReserve straight after, so the two
	 * calls must stay in that order.
	 */
	private static ReserveDialog reservationDialog;

	public static void configureDevice(DeviceConfiguration device) {
		// Android needs an exact case-insensitive type name; iOS and WP8 match by prefix, and any
		// other type is ignored. The add methods' boolean results are dropped here.
		if ("android".equalsIgnoreCase(device.getDeviceDetails().getDeviceType().name())) {
			addAndroidDevice(device);
		} else {
			if (device.getDeviceDetails().getDeviceType().name().toLowerCase().startsWith("ios")) {
				addIosDevice(device);
			} else if (device.getDeviceDetails().getDeviceType().name().toLowerCase().startsWith("wp8")) {
				addWpDevice(device);
			}
		}
	}

	/**
	 * Returns true only when a local Android device with the same serial, compared ignoring case,
	 * is found and the properties dialog yields a device that then gets registered.
	 */
	private static boolean addAndroidDevice(DeviceConfiguration device) {
		List<AndroidDevice> androidDevices = DeviceManager.getInstance().getAndroidDevices(false);
		AndroidDevice selectedDevice = null;
		String serialNumber = device.getDeviceDetails().getSerialNumber();
		for (AndroidDevice androidDevice : androidDevices) {
			final String anotherSerialNumber = androidDevice.getDeviceInfo().getSerialNumber();
			System.out.println("Check " + serialNumber + " and " + anotherSerialNumber);
			// A null configured serial matches nothing, leaving selectedDevice null.
			if (anotherSerialNumber.equalsIgnoreCase(serialNumber)) {
				// Remote data is copied only onto the matching device, before the loop stops.
				androidDevice.getDeviceInfo().setRemoteData(device.getRemoteData());
				selectedDevice = androidDevice;
				break;
			}
		}
		if (selectedDevice != null) {
			selectedDevice.getDeviceInfo().setName(device.getDeviceDetails().getDescription());
			DevicePropertiesDialog dp = new DevicePropertiesDialog(ApplicationController.getInstance().getFrame(), new Object[]{selectedDevice});
			dp.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			dp.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
			ConnectedDevice dev = dp.getSelectedElement();
			// A null from the dialog returns false before anything is copied or registered.
			if (dev == null) {
				return false;
			}
			dev.setAudioSupport(device.getAudioSupport());
			dev.setNotes(device.getNotes());
			if (dev != null) {
				// The dialog's name replaces the description only when non-empty, and is saved
				// only then.
				if (dp.getDeviceName() != null && !dp.getDeviceName().isEmpty()) {
					dev.getDeviceInfo().setName(dp.getDeviceName());
					dev.getDeviceInfo().save();
				}
				// Marked Ready before being handed to DeviceManager.
				dev.setStatus(DeviceStatus.Ready);
				DeviceManager.getInstance().addDevice(dev);
				return true;
			}
		}
		return false;
	}

	/**
	 * Like addAndroidDevice but matches against devices reported by IosBridgeClient, copies no
	 * remote data and may enable UIAutomation before registering.
	 */
	private static boolean addIosDevice(DeviceConfiguration device) {
		List<IosDevice> iosDevices = DeviceManager.getInstance().getIosDevices(IosBridgeClient.getInstance().getDevices(), false);
		IosDevice selectedDevice = null;
		for (IosDevice iosDevice : iosDevices) {
			if (iosDevice.getDeviceInfo().getSerialNumber().equalsIgnoreCase(device.getDeviceDetails().getSerialNumber())) {
				selectedDevice = iosDevice;
				break;
			}
		}
		if (selectedDevice != null) {
			selectedDevice.getDeviceInfo().setName(device.getDeviceDetails().getDescription());
			List<IosDevice> devices = new ArrayList<IosDevice>();
			devices.add(selectedDevice);
			// The dialog receives a one-element list holding only the matched device.
			AddIosDeviceDialog dp = new AddIosDeviceDialog(ApplicationController.getInstance().getFrame(), null, null, devices, false);
			dp.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			dp.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
			ConfiguredIosDevice dev = dp.getSelectedElement();
			if (dev == null) {
				return false;
			}
			dev.setAudioSupport(device.getAudioSupport());
			dev.setNotes(device.getNotes());
			if (dev.isUIAutomationRequested()) {
				try {
					String serialiNumber = dev.getDeviceInfo().getSerialNumber();
					// Runs unless the device already has UIAutomation enabled and is remote; an
					// enabled local device still runs it.
					if (!dev.isUIAutomationEnabled() || !dev.getDeviceInfo().isRemote()) {
						IosDeviceUtils.enableUIAutomation(serialiNumber);
						ProfileManager.getInstance().assignProfile(serialiNumber, true);
					}

					dev.setUIAutomationEnabled(true);
				} catch (Exception ex) {
					if (AppConstants.isGuiMode()) {
						Scenario.reportError("Failed to enable UIAutomation. Device will not be added.", "Add Device Failed");
					}
					return false;
				}
			}

			if (dev != null) {
				if (dp.getDeviceName() != null && !dp.getDeviceName().isEmpty()) {
					((ConnectedDevice) dev).getDeviceInfo().setName(dp.getDeviceName());
					((ConnectedDevice) dev).getDeviceInfo().save();
				}
				// Unlike the Android and WP8 paths, no status is set before registering.
				DeviceManager.getInstance().addDevice((ConnectedDevice) dev);
				return true;
			}
		}
		return false;
	}

	/**
	 * Like addAndroidDevice, but lists WP devices from a null message array, forces the WP8
	 * platform and copies no remote data.
	 */
	private static boolean addWpDevice(DeviceConfiguration device) {
		List<WPDevice> wpDevices = DeviceManager.getInstance().getWpDevices((WPDeviceMsg[]) null);
		WPDevice selectedDevice = null;
		String serialNumber = device.getDeviceDetails().getSerialNumber();
		for (WPDevice wpDevice : wpDevices) {
			final String anotherSerialNumber = wpDevice.getDeviceInfo().getSerialNumber();
			System.out.println("Check " + serialNumber + " and " + anotherSerialNumber);
			if (anotherSerialNumber.equalsIgnoreCase(serialNumber)) {
				selectedDevice = wpDevice;
				break;
			}
		}
		if (selectedDevice != null) {
			selectedDevice.getDeviceInfo().setName(device.getDeviceDetails().getDescription());
			selectedDevice.getDeviceInfo().setPlatform(DevicePlatform.WP8);
			AddWPDeviceDialog dp = new AddWPDeviceDialog(ApplicationController.getInstance().getFrame(), new Object[]{selectedDevice});
			dp.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			dp.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
			ConnectedDevice dev = (ConnectedDevice) dp.getSelectedElement();
			if (dev == null) {
				return false;
			}
			dev.setAudioSupport(device.getAudioSupport());
			dev.setNotes(device.getNotes());
			if (dev != null) {
				if (dp.getDeviceName() != null && !dp.getDeviceName().isEmpty()) {
					dev.getDeviceInfo().setName(dp.getDeviceName());
					dev.getDeviceInfo().save();
				}
				dev.setStatus(DeviceStatus.Ready);
				DeviceManager.getInstance().addDevice(dev);
				return true;
			}
		}
		return false;
	}

	/**
	 * Always asks for confirmation and passes no progress dialog.
	 */
	public static void reserveDevice(DeviceConfiguration deviceConfiguration, boolean shouldOpenDevice, ReservationOptions reservationOptions, JDialog dialog) {
		checkAndReserve(deviceConfiguration, shouldOpenDevice, reservationOptions, true, dialog, null);
	}

	/**
	 * Returns true only when the reservation succeeds. It returns false for an iOS device whose
	 * version is at least 7, or cannot be read, and for which hasProvisionProfile returns true, or
	 * when the shown dialog is cancelled.
	 */
	public static boolean checkAndReserve(DeviceConfiguration deviceConfiguration, boolean shouldOpenDevice, ReservationOptions reservationOptions, boolean showConfirmDialog, JDialog dialog, ProgressDialog2 progressDialog) {
		DeviceGenericInfo remoteDeviceInfo = DeviceInfoFactory.fromConfiguration(deviceConfiguration);
		if (isIosDevice(remoteDeviceInfo) && isIosVersionSupported(remoteDeviceInfo) && hasProvisionProfile(remoteDeviceInfo)) {
			return false;
		}
		ReservationOptions options = reservationOptions;

		// Caller-supplied options skip the dialog even when confirmation is requested.
		if (showConfirmDialog && reservationOptions == null) {
			showReservationDialog(deviceConfiguration);
			options = reservationDialog;
		}

		// Cancellation is checked only on the confirmation path.
		if (showConfirmDialog) {
			if (options.isCancel()) {
				return false;
			}
		}

		return reserveAndOpenDevice(deviceConfiguration, shouldOpenDevice, showConfirmDialog, dialog, progressDialog, options);
	}

	/**
	 * Starts the progress bar, reserves, then may configure and open the device and close the
	 * caller's dialog. On failure the bar is ended inside reserveForPeriod.
	 */
	private static boolean reserveAndOpenDevice(DeviceConfiguration deviceConfiguration, boolean bOpen, boolean bShow, JDialog dialog, ProgressDialog2 progressDialog, ReservationOptions reservationOptions) {
		boolean reserveDateInFuture = false;
		RemoteDevicesPanel.startProgressBar(progressDialog);
		DateTime reservationDateTime;
		DateTime endReservationDateTime;

		boolean openDevice;
		// With bShow false, the options' start, end and open flag are never read.
		if (bShow) {
			reservationDateTime = reservationOptions.getStartReservationDateTime();
			endReservationDateTime = reservationOptions.getEndReservationDateTime();
			openDevice = reservationOptions.shouldDeviceBeOpened();
		} else {
			// Reserve from now for the default number of hours and open the device
			reservationDateTime = new DateTime();
			// A start of t gives an end of t plus defaultReservationHours hours.
			endReservationDateTime = reservationDateTime.plusHours(CloudServerSettings.defaultReservationHours);
			openDevice = true;
		}

		if (bShow) {
			// Only a start strictly after now counts as future; without the dialog path it is
			// always false.
			reserveDateInFuture = reservationOptions.getStartReservationDateTime().compareTo(new DateTime()) > 0;
		}
		if (!reserveForPeriod(deviceConfiguration, reservationDateTime, endReservationDateTime, progressDialog)) {
			return false;
		}

        /*
        Configure the device right away, unless the reservation starts in the future.
         */
		if (bOpen && !reserveDateInFuture) {
			// A future reservation is booked but the device is neither configured nor opened now.
			configureDevice(deviceConfiguration);
            /*
             * Open the device if the reservation options ask for it.
             */
			if (openDevice) {
				openDevice(deviceConfiguration);
			}
		}
		// The dialog is disposed even when the device was not opened, but only in GUI mode.
		if (AppConstants.isGuiMode() && reservationOptions.shouldCloseDialog()) {
			if (dialog != null) {
				dialog.dispose();
			}
		}
		return true;
	}

	/**
	 * An id DeviceManager does not know is ignored silently.
	 */
	static void openDevice(DeviceConfiguration deviceConfiguration) {
		Device device = DeviceManager.getInstance().getDevice(deviceConfiguration.getDeviceId());
		if (device != null) {
			device.openDevice();
		}
	}

	/**
	 * Checks access, then books the period with CloudReservations. Returns true only on success.
	 * Each failure ends the progress bar, shows its own message and returns false; the bar is left
	 * running on success.
	 */
	private static boolean reserveForPeriod(DeviceConfiguration deviceConfiguration, DateTime reservationDateTime, DateTime endReservationDateTime, ProgressDialog2 progressDialog) {
		try {
			log.debug("Reserve device " + deviceConfiguration);
			// A failed access check lands in one of the catches below, so nothing is booked.
			AccessControl.CACHE.verifyAccess();

			CloudReservations.getInstance().reserve(deviceConfiguration, reservationDateTime, endReservationDateTime);
			return true;
		} catch (MaxReservationTimeExceededException ex) {
			RemoteDevicesPanel.endProgressBar(progressDialog);
			reportMaxTimeExceeded(ex);
		} catch (NotEnoughTokensException ex) {
			RemoteDevicesPanel.endProgressBar(progressDialog);
			reportNotEnoughTokens(ex);
		} catch (CleanupPeriodOverlappingException ex) {
			RemoteDevicesPanel.endProgressBar(progressDialog);
			reportCleanupOverlap(ex);
		} catch (ReservationTimeOverlappingException ex) {
			RemoteDevicesPanel.endProgressBar(progressDialog);
			reportTimeOverlap(ex);
		} catch (CloudServerRuntimeException ex) {
			RemoteDevicesPanel.endProgressBar(progressDialog);
			reportCloudServerError(ex);
		} catch (Exception ex) {
			RemoteDevicesPanel.endProgressBar(progressDialog);
			reportReservationFailure(ex, getDeviceDisplayName(deviceConfiguration));
		}
		return false;
	}

	private static void reportReservationFailure(Exception ex, String deviceName) {
		// A message containing "Overlaps reservation" gets the named-device conflict text. Any
		// other, including null, is shown as is.
		if (ex.getMessage() != null && ex.getMessage().contains("Overlaps reservation")) {
			reportReservationConflict(deviceName, ex);
		} else {
			reportDeviceError(deviceName, ex.getMessage());
		}
	}

	private static boolean isIosDevice(DeviceGenericInfo remoteDeviceInfo) {
		// Case-sensitive exact match, so "ios" or "IOS" are not treated as iOS.
		return "iOS".equals(remoteDeviceInfo.getOs());
	}

	/**
	 * Checks whether a provisioning profile is available for the device
	 * @return true - if no provisioning profile was found and the user was told so,
	 * false otherwise
	 */
	private static boolean hasProvisionProfile(DeviceGenericInfo remoteDeviceInfo) {
		// rc stays true unless signing data is found. In GUI mode missing data shows an error and
		// returns true; otherwise it is logged and false returned. A return in finally replaces
		// the catch's return, so a lookup exception is handled like missing data.
		boolean rc = true;
		try {
			if (CloudReservations.getInstance().getSigningDataFor(remoteDeviceInfo.getSerialNumber()) != null) {
				rc = false;
			}
		} catch (Exception ex) {
			return false;
		} finally {
			if (rc) {
				if (AppConstants.isGuiMode()) {
					Scenario.reportError(Messages.getString("deviceReservation.NoProfile.text"), Messages.getString("deviceReservation.NoProfile.title"));
					return true;
				} else {
					log.info(Messages.getString("deviceReservation.NoProfile.text"));
					return false;
				}
			}
		}
		return rc;
	}

	private static boolean isIosVersionSupported(DeviceGenericInfo remoteDeviceInfo) {
		boolean isSupportedVersion = true;
		try {
			// A version of 7 or higher counts as supported.
			isSupportedVersion = IosDevice.isVersionAtLeast(remoteDeviceInfo.getVersion(), 7);
		} catch (Exception ex) {
			// An unreadable version keeps the default true, so the signing-data check still runs.
			log.warn("Could not verify ios version, will require provision profile anyway", ex);
		}
		return isSupportedVersion;
	}

	/**
	 * Applies the same iOS gate as checkAndReserve, then, unless the options are cancelled, starts
	 * a DeviceReservationWorker with the callback. reservationOptions must not be null, and device
	 * must be a remote Device or the cast throws.
	 */
	public static void scheduleReservation(DeviceConfiguration device, ReservationOptions reservationOptions, ReservationCallback callback) {
		DeviceGenericInfo remoteDeviceInfo = DeviceInfoFactory.fromConfiguration(device);

		if (isIosDevice(remoteDeviceInfo)) {
			boolean isIOS7 = true;
			try {
				isIOS7 = IosDevice.isVersionAtLeast(remoteDeviceInfo.getVersion(), 7);
			} catch (Exception ex) {
				log.warn("Could not verify ios version, will require provision profile anyway", ex);
			}
			if (isIOS7 && hasProvisionProfile(remoteDeviceInfo)) {
				return;
			}
		}
		if (!reservationOptions.isCancel()) {
			DeviceReservationWorker worker = new DeviceReservationWorker((com.experitest.image.agent.remote.Device) device, reservationOptions, callback);
			worker.execute();
		}
	}

	private static void showReservationDialog(DeviceConfiguration deviceConfiguration) {
		// The result is kept in the static field so checkAndReserve can read it after the dialog
		// closes.
		reservationDialog = new ReserveDialog(ApplicationController.getInstance().getFrame(), (com.experitest.image.agent.remote.Device) deviceConfiguration);
		reservationDialog.setSize(500, 150);
		reservationDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		reservationDialog.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
		// A modal dialog blocks here until closed, so its choices are set when this returns.
		reservationDialog.setVisible(true);
	}

	/**
	 * Without cleanup enabled, only a yes releases, always with cleanup. With cleanup, a result of
	 * YES_OPTION releases with cleanup and NO_OPTION, from "Release without cleanup", releases
	 * without it. Any other result, such as Cancel, releases nothing.
	 */
	public static void releaseDevice(DeviceConfiguration deviceConfiguration, ProgressDialog2 progressDialog) {
		int result;
		boolean bClean = true;
		boolean bRelease = true;
		if (!CloudServerSettings.deviceCleanupEnabled) {
			result = confirmRelease(deviceConfiguration);
			if (result != JOptionPane.YES_OPTION) {
				return;
			}
		} else {
			bRelease = false;
			result = confirmReleaseChoice(deviceConfiguration);
			if (result == JOptionPane.YES_OPTION) {
				bClean = true;
				bRelease = true;
			} else if (result == JOptionPane.NO_OPTION) {
				bClean = false;
				bRelease = true;
			}
		}
		if (bRelease) {
			// The progress bar is started but not ended here.
			RemoteDevicesPanel.startProgressBar(progressDialog);
			releaseDeviceFromServer(deviceConfiguration, bClean);
		}
	}

	private static String getDeviceDisplayName(DeviceConfiguration deviceConfiguration) {

		String deviceName = deviceConfiguration.getDeviceName();
		// Falls back to the description only when the name equals the id; a null name would throw.
		if (deviceName.equals(deviceConfiguration.getDeviceId())) {
			deviceName = deviceConfiguration.getDeviceDetails().getDescription();
		}
		return deviceName;
	}

	private static void releaseDeviceFromServer(DeviceConfiguration deviceConfiguration, boolean bClean) {
		try {
			log.debug("Release device " + deviceConfiguration);
			// Failures are only logged, without the exception detail, and no message reaches the
			// user.
			CloudReservations.getInstance().release(deviceConfiguration, bClean, false);
		} catch (Exception ex) {
			log.error("Failure. Could not release the device.");
		}
	}

	private static int confirmReleaseChoice(DeviceConfiguration deviceConfiguration) {
		// Offers three labels; releaseDevice reads YES_OPTION as the first and NO_OPTION as
		// "Release without cleanup".
		int opt1 = DialogUtils.showOptionDialog(Messages.getString("remoteDevicesList.Dialog.message4",
						getDeviceDisplayName(deviceConfiguration)),
				Messages.getString("confirmation.Dialog.title"),
				2,
				1,
				null,
				new String[]{"Yes", "Release without cleanup", "Cancel"},
				"Yes");
		return opt1;
	}

	private static int confirmRelease(DeviceConfiguration deviceConfiguration) {
		int opt1 = DialogUtils.showConfirmDialog(Messages.getString("licenceCheck.Dialog.message4", getDeviceDisplayName(deviceConfiguration)),
				Messages.getString("confirmation.Dialog.title"),
				0);
		return opt1;
	}

	private static void reportCloudServerError(CloudServerRuntimeException ex) {
		// Uses the same message key as reportNotEnoughTokens, filled with the server's message.
		Scenario.showErrorMessage(Messages.getString("licenceCheck.Dialog.message3", ex.getMessage()), Messages.getString("remoteDevice.ReserveDevice.tooltip"));
		log.error("Failure. Cannot reserve the device. " + ex.getMessage());
	}

	private static void reportTimeOverlap(ReservationTimeOverlappingException ex) {
		// Fills the message with both the requested and the clashing period and the clashing
		// user's name.
		Scenario.showErrorMessage(Messages.getString("licenceCheck.Dialog.message2", ModelFormats.formatDateForDisplay(ex.getMyStartDateTime()),
						ModelFormats.formatDateForDisplay(ex.getMyEndDateTime()), ex.getOverlapUsername(),
						ModelFormats.formatDateForDisplay(ex.getOverlapStartDateTime()),
						ModelFormats.formatDateForDisplay(ex.getOverlapEndDateTime())),
				Messages.getString("remoteDevice.ReserveDevice.tooltip"));
		log.error("Failure. Cannot reserve the device. " + ex.getMessage());
	}

	private static void reportCleanupOverlap(CleanupPeriodOverlappingException ex) {
		// Adds the maximum cleanup time in minutes to the overlap details.
		Scenario.showErrorMessage(Messages.getString("licenceCheck.Dialog.overappingCleanupPeriod", ModelFormats.formatDateForDisplay(ex.getMyStartDateTime()),
						ModelFormats.formatDateForDisplay(ex.getMyEndDateTime()), ex.getOverlapUsername(),
						ModelFormats.formatDateForDisplay(ex.getOverlapStartDateTime()),
						ModelFormats.formatDateForDisplay(ex.getOverlapEndDateTime()),
						ex.getMaxDeviceCleanupTimeInMinutes()),
				Messages.getString("remoteDevice.ReserveDevice.tooltip"));
		log.error("Failure. Cannot reserve the device. " + ex.getMessage());
	}

	private static void reportNotEnoughTokens(NotEnoughTokensException ex) {
		Scenario.showErrorMessage(Messages.getString("licenceCheck.Dialog.message3", ex.getMessage()), Messages.getString("remoteDevice.ReserveDevice.tooltip"));
		log.error("Failure. Cannot reserve the device. " + ex.getMessage());
	}

	private static void reportReservationConflict(String deviceName, Exception ex) {
		Scenario.showErrorMessage(Messages.getString("licenceCheck.Dialog.message10", deviceName), Messages.getString("remoteDevice.ReserveDevice.tooltip"));
		log.error("Failure. Cannot reserve the device. " + ex.getMessage());
	}

	private static void reportMaxTimeExceeded(MaxReservationTimeExceededException ex) {
		// Shows the requested start and end and the allowed maximum in hours.
		Scenario.showErrorMessage(Messages.getString("licenceCheck.Dialog.message1", ModelFormats.formatDateForDisplay(ex.getReservationStartDateTime()),
						ModelFormats.formatDateForDisplay(ex.getReservationEndDateTime()), ex.getMaxReservationTimeInHours()),
				Messages.getString("remoteDevice.ReserveDevice.tooltip"));
		log.error("Failure. Cannot reserve the device. " + ex.getMessage());
	}

	private static void reportDeviceError(String deviceName, String reason) {
		// reason may be null when the exception had no message.
		Scenario.showErrorMessage(reason, "Failed to reserve device: " + deviceName);
		log.error("Failure. Cannot reserve the device." + reason);
	}

}
