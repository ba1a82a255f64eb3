/*
 * Finishes a reserve command once the device is open. Without the appium flag it only reports
 * success; with it, it first puts the device into debug mode and then reports. Every response goes
 * to the command's return port through the listener's handler, with a distinct error code when
 * debug setup fails.
 */
package talberen;

import com.experitest.device.DevicePlatform;
import com.experitest.device.debug.mode.DebugMode;
import com.experitest.device.debug.mode.DebugModeManager;

import javax.swing.SwingWorker;

class ReserveDebugWorker extends SwingWorker<Void, Void> {
	
	final ReserveDeviceListener listener;
	final com.experitest.device.Device device;

	/**
	 * 
	 * @param listener the listener holding the reserve command
	 * @param device the opened device
	 */
	ReserveDebugWorker(ReserveDeviceListener listener, 
			com.experitest.device.Device device) {
	
		this.listener = listener;
		this.device = device;
	}

	@Override
	protected Void doInBackground() {		
	
		if (!listener.command.appium) {
			UriSchemaHandler.mLog.info("uri schema command: " + listener.command.commandType + " completed successfuly");
			listener.handler.sendResponse(listener.command.getReturnPort(), CliExitCode.SUCCESS);
			return null;
		}
		try {
			DevicePlatform platform = this.device.getDeviceInfo().getDeviceType();
			// Android checks debugging by device object, iOS by the command's device id; both
			// start debugging only when it is not already running, so a repeated command does not
			// start it twice.
			if (platform == DevicePlatform.ANDROID) {
				if (!DebugModeManager.getInstance().isDebugging(device)) {
					DebugModeManager.getInstance().startDebug(device);
				}
			} else if (platform == DevicePlatform.IOS || platform == DevicePlatform.IOS_APP) {
				if (!DebugModeManager.getInstance().isDebugging(listener.command.deviceId)) {
					DebugModeManager.getInstance().startDebug(device, DebugMode.DEBUG);
				}
			} else {
				// An unsupported platform is only logged; execution continues and still reports
				// success.
				UriSchemaHandler.mLog.error("uri schema command: reserve with appium, platform not supported (type=" + platform + ")");
			}
			UriSchemaHandler.mLog.info("uri schema command: " + listener.command.commandType +" added remote debug with appium successfuly");
			listener.handler.sendResponse(listener.command.getReturnPort(), CliExitCode.SUCCESS);
			return null;

		} catch (Exception e) {
			
			// Any failure during debug setup is answered with the appium debug error code instead
			// of success.
			UriSchemaHandler.mLog.error("uri schema command: " + listener.command.commandType + " Failed to add remote debug with appium", e);
			listener.handler.sendResponse(listener.command.getReturnPort(), CliExitCode.ERR_START_DEBUG_WITH_APPIUM);
			return null;
		}

	}

}
