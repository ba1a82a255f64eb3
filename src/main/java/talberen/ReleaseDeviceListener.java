/*
 * Waits for a cloud reservation release event for the device named in a release command, then
 * unregisters itself and sends a success status to the command's return port. Events with null
 * device info or a null serial are logged and ignored.
 */
package talberen;

import com.experitest.device.DeviceInfo;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.CloudServer;
import com.experitest.image.agent.cloudserver.CloudServerListener;

class ReleaseDeviceListener implements CloudServerListener {
	final UriSchemaHandler handler;
	final ReleaseCommand command;

	ReleaseDeviceListener(UriSchemaHandler handler, ReleaseCommand command) {
		this.handler = handler;
		this.command = command;
	}

	public void cloudServerDeviceReserved(DeviceInfo deviceInfo) {
		// not in use
	}

	public void cloudServerDeviceReleased(DeviceInfo deviceInfo) {
		UriSchemaHandler.mLog.info("uri schema command: got device release event");
		if (deviceInfo == null) {
			UriSchemaHandler.mLog.info("uri schema command: device info is null");
			return;
		}
		if (deviceInfo.getSerialNumber() == null) {
			UriSchemaHandler.mLog
					.error("uri schema command: device serial number is null");
			return;
		}
		UriSchemaHandler.mLog
				.info("uri schema command: got device info - serial number = "
						+ deviceInfo.getSerialNumber());
		UriSchemaHandler.mLog.info("uri schema command: command ID = " + command.deviceId);
		// The serial must equal command.deviceId. A release of any other device is ignored, and
		// the listener stays registered.
		if (deviceInfo.getSerialNumber().equals(command.deviceId)) {
			UriSchemaHandler.mLog.info("uri schema command: release device completed successfuly");
			// Unregistering before responding stops any later release event for the same serial
			// from sending a second response.
			CloudReservations.getInstance().removeListener(this);
			handler.sendResponse(command.getReturnPort(), CliExitCode.SUCCESS);
		}
	}

	public void cloudServerAdded(String cloudName, CloudServer cloudServer) {
		// not in use
	}

	public void cloudServerRemoved(String cloudName, CloudServer cloudServer) {
		// not in use
	}
}
