/*
 * Uninstalls an app from a device off the Swing event thread: doInBackground calls runUninstall,
 * which opens a progress dialog, registers an UninstallListener with the shared
 * DeviceActionManager for a new UninstallAction, then queues that action.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.actions.UninstallAction;

import talberen.ProgressDialog2;
import talberen.app.uiutils.UiUtils;

import javax.swing.SwingWorker;

/**
 * The <code>UninstallWorker</code> class uninstalls the desired app from
 * the device
 *
 */
final class UninstallWorker extends SwingWorker {
	final Device device;
	final String appIdentifier;

	UninstallWorker(Device device, String appIdentifier) {
		this.device = device;
		this.appIdentifier = appIdentifier;
	}
	
	/**
	 * Queues the uninstall action with a progress dialog.
	 * @return always null
	 */
	protected String runUninstall() {
		
		ProgressDialog2 progressDialog = UiUtils.createProgressDialog("Uninstalling application", true);
		UninstallAction doNow = new UninstallAction(this.device, this.appIdentifier);
		// The listener is added before the action is queued, and receives this worker, the action
		// and the dialog.
		DeviceActionManager.INSTANCE.addDeviceActionListener(new UninstallListener(this, doNow, progressDialog));
		DeviceActionManager.INSTANCE.addNewAction(doNow);
		return null;
	}

	@Override
	protected Object doInBackground() {
		return runUninstall();
	}
}
