package talberen;

import com.experitest.image.agent.remote.Device;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.device.DeviceManager;
import com.install4j.api.launcher.StartupNotification;

import talberen.tablemodel.CloudDeviceDialogs;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.log4j.Logger;
import org.jdesktop.swingx.util.OS;

/**
 * Startup notification listener that handles uri schema commands: scene uris, plain device
 * uris with an id parameter, and reserve / release commands whose result status is sent back
 * to the return port given in the command.
 */

public class UriSchemaHandler implements StartupNotification.Listener {
	static Logger mLog = Logger.getLogger(UriSchemaHandler.class);

	/**
	 * Handle different uri schema commands
	 * 
	 */
	public void startupPerformed(String uriLine) {

		if (uriLine == null) {
			mLog.error("uri schema command is null");
			return;
		}

		mLog.info("Start processing uri schema command [uriLine=" + uriLine + "] ...");

		if (uriLine.trim().isEmpty()) {
			mLog.error("uri schema command is empty [uriLine=" + uriLine + "]");
			return;
		}

		// A null result means the line is not a reserve or release command, so handling falls
		// through to scene uris and plain id uris.
		CloudCommand cloudCommand = CommandParser.parseUriCommand(uriLine,
				Logger.getLogger(CommandParser.class));
		mLog.warn("uri schema command extract from: " + uriLine);
		if (cloudCommand == null) {
			mLog.info("Executing uri schema default behaviour for: " + uriLine);
			// Quotes are stripped before parsing, since the URI constructor rejects them.
			uriLine = CommandParser.stripQuotes(uriLine);
			URI uri = null;
			try {
				uri = new URI(uriLine);
			} catch (URISyntaxException e) {
				mLog.error("Failed to parse uri schema command [command=" + uriLine + "]");
				return;
			}

			// check if its a scene command
			if (OS.isMacOSX() && "scene".equalsIgnoreCase(uri.getScheme())) {
				if (!(new SceneLauncher().displayDumpForUrl(uriLine))) {
					mLog.error("Unable to launch scene.");
				}
				return;
			}

			List<NameValuePair> queryParams = CommandParser.parseQueryParams(uriLine);

			String id = null;
			// When several id parameters are given, the first one wins.
			for (NameValuePair param : queryParams) {
				if ("id".equals(param.getName())) {
					id = param.getValue();
					break;
				}
			}

			if (id == null) {
				mLog.error("Unable to parse URI. id wasn't found");
				return;
			}

			// Retrieve the cloud device with the supplied id
			final Device device = getCloudServerRemoteDevice(id);

			// An unknown id ends handling silently: no dialog is shown and no response is sent.
			if (device == null) {

				return;
			}

			CloudDeviceDialogs.showReservationDialog(device, true,
					new DefaultReservationOptions(), null);

			return;
		}

		mLog.info("Extracted uri schema command of type [" + cloudCommand.commandType + "]");

		// The default branch only logs, so an unknown command type gets no response on its return
		// port.
		switch (cloudCommand.commandType) {
		case RESERVE:
			reserveDevice(cloudCommand);
			break;
		case RELEASE:
			releaseDevice(cloudCommand);
			break;
		default:
			mLog.warn("Unknown uri schema command: " + cloudCommand.commandType);
			
		}
	}

	private Device getCloudServerRemoteDevice(String id) {
		return AccessControl.CACHE.getCloudServerRemoteDevice(id);
	}

	/**
	 * Send the command status to the given return port
	 */
	final void sendResponse(int return_port, CliExitCode status) {

		if (status == null) {
			mLog.warn("will not send uri schema command return value, status = null ");
			return;
		}
		// A negative port means no response is wanted; port 0 still passes this check.
		if (return_port < 0) {
			mLog.warn("will not send uri schema command return value, port = null");
			return;
		}
		// Errors while creating or starting the sender are logged and never reach the caller.
		try {
			mLog.info("will send response to port=" + return_port + ", status="
					+ status.getCode());
			new UriResponseSender(return_port, status.getCode()).start();
		} catch (Exception e) {
			mLog.error("Unabled to send response " + e.getMessage(), e);
		}

	}

	/**
	 * Init reservation sequence: adds a listener to DeviceManager that starts debug if needed
	 * once the device is open, then reserves the device in a background thread
	 */
	private void reserveDevice(CloudCommand cloudCommand) {

		// get command params
		ReserveCommand command = null;
		if (cloudCommand == null) {
			mLog.warn("Failed to reserve device with appium, command = null");
			return;
		} else {
			try {
				command = (ReserveCommand) cloudCommand;
			} catch (Exception e) {
				mLog.warn("Failed to cast reserve command: " + e.getMessage());
				return;
			}
			mLog.info("processing uri schema command: " + command.commandType + " ...");
		}
		// From here on every failure reports an exit code to the return port; the null and cast
		// failures above return without a response.
		if (!(CloudReservations.getInstance().isConnectedToCloudServer())) {
			mLog.warn("Failed to reserve device, user is not loggedin to cloud-server");
			sendResponse(command.getReturnPort(), CliExitCode.ERR_USER_NOT_LOGGEDIN);
			return;
		}

		// Only negative durations are rejected; zero passes through.
		if (command.durationMinutes < 0) {
			mLog.warn("Failed to reserve device, duration parameter"
					+ command.durationMinutes + " must be greater than zero.");
			sendResponse(command.getReturnPort(), CliExitCode.ERR_DURATION_OUT_OF_RANGE);
			return;
		}
		// limit the duration to 1440 minutes
		command.durationMinutes = Math.min(command.durationMinutes, 1440);
		// Device listener to detect when device is open
		ReserveDeviceListener listener = new ReserveDeviceListener(this, command);
		// Retrieve the cloud device with the given serial number
		final Device deviceToReserve = getCloudServerRemoteDevice(command.deviceId);

		// The device is looked up before the listener is registered, so a missing device leaves no
		// listener behind.
		if (deviceToReserve == null) {
			String msg = "The device [id=" + command.deviceId + "] could not be found.";
			mLog.warn("uri schema command failed to reserve device with appium, " + msg);
			sendResponse(command.getReturnPort(), CliExitCode.ERR_DEVICE_NOT_FOUND);
			return;
		}

		// Registered before the worker starts, so an Open status raised while the worker runs is
		// not missed.
		DeviceManager.getInstance().addListener(listener);

		ReserveErrorCallback reserveCallBack = new ReserveErrorCallback(this, command);
		ReserveWorker reserveWorker = new ReserveWorker(this, deviceToReserve, command,
				reserveCallBack);
		reserveWorker.execute();

	}

	/**
	 * Release a previously reserved device
	 * 
	 * @param cloudCommand the release command
	 */
	private void releaseDevice(final CloudCommand cloudCommand) {
		// get command params

		if (cloudCommand == null) {
			mLog.warn("Failed to release device with appium, command = null");
			return;
		} else {
			mLog.info("uri schema command: " + cloudCommand.commandType + " ...");
		}

		final ReleaseCommand command;
		try {
			command = (ReleaseCommand) cloudCommand;
		} catch (Exception e) {
			mLog.warn("Failed to cast reserve command: " + e.getMessage());
			return;
		}
		if (!(CloudReservations.getInstance().isConnectedToCloudServer())) {
			mLog.warn("Failed to release device, user is not loggedin to cloud-server");
			sendResponse(command.getReturnPort(), CliExitCode.ERR_USER_NOT_LOGGEDIN);
			return;
		}

		// Retrieve the cloud device with the given serial number
		final Device deviceToRelease = AccessControl.CACHE
				.getCloudServerRemoteDevice(command.deviceId);

		// check input
		if (deviceToRelease == null) {
			String msg = "The device [id=" + command.deviceId + "] could not be found.";
			mLog.warn("uri schema command failed to release, " + msg);
			sendResponse(command.getReturnPort(), CliExitCode.ERR_DEVICE_NOT_FOUND);
			return;
		}

		// Device is not reserved for current user
		if (!(deviceToRelease.isReservedForCurrentUser())) {
			String info = "The device [id=" + command.deviceId + "] is not reserved for me.";
			mLog.warn("uri schema command failed to release a device. " + info);
			sendResponse(command.getReturnPort(), CliExitCode.ERR_DEVICE_NOT_RESERVED_FOR_CURRENT_USER);
			return;
		}

		// add listener to catch release
		ReleaseDeviceListener listener = new ReleaseDeviceListener(this, command);
		// Registered before the worker runs; success is reported by the listener when the release
		// event arrives, not by the worker.
		CloudReservations.getInstance().addListener(listener);

		ReleaseDeviceWorker releaseDeviceWorker = new ReleaseDeviceWorker(this, command,
				deviceToRelease);
		releaseDeviceWorker.execute();

	}

}
