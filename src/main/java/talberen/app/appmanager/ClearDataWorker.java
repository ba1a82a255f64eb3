/*
 * Starts clearing one app's data on a device. It shows a progress dialog, registers a
 * ClearDataListener for a new ClearAppDataAction and then queues that action. The listener handles
 * completion.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.actions.ClearAppDataAction;

import talberen.ProgressDialog2;
import talberen.app.uiutils.UiUtils;

import javax.swing.SwingWorker;

/**
 * The <code>ClearDataWorker</code> class clears the data from the desired app
 *
 */
final class ClearDataWorker extends SwingWorker {
	final Device device;
	final String appIdentifier;

	ClearDataWorker(Device device, String appIdentifier) {
		this.device = device;
		this.appIdentifier = appIdentifier;
	}

	protected String runClearData() {
		ProgressDialog2 progressDialog = UiUtils.createProgressDialog("Clear Application Data", true);
		ClearAppDataAction doNow = new ClearAppDataAction(this.device, this.appIdentifier);
		// The listener is registered before the action is queued, so the action's after-action
		// callback cannot be missed.
		DeviceActionManager.INSTANCE.addDeviceActionListener(new ClearDataListener(this, doNow, progressDialog));
		DeviceActionManager.INSTANCE.addNewAction(doNow);
		return null;
	}

	@Override
	protected Object doInBackground() {
		return runClearData();
	}
}
