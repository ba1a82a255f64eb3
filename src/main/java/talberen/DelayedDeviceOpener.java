/*
 * Waits 2000 ms, then hands the device name to a new UriSchemaHandler's startupPerformed; any
 * exception, interruption included, is logged together with the name.
 */
package talberen;

import com.experitest.Headless;

final class DelayedDeviceOpener implements Runnable {
	final String deviceName;
	final StartupTask task;
	DelayedDeviceOpener(StartupTask task, String deviceName) {
	this.task = task;
	this.deviceName = deviceName;
	}
	@Override
	public void run() {
		try {
			Thread.sleep(2000);
			new UriSchemaHandler().startupPerformed(deviceName);		
		}catch(Exception e) {
			Headless._log.error("Fail to open device: " + deviceName, e);
		}
	}
}
