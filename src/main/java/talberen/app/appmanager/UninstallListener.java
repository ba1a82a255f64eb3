/*
 * Reports the result of a queued uninstall device action. When the matching action finishes, it
 * closes the progress dialog and unregisters itself. It then shows a success dialog, or a failure
 * dialog naming the app and device. If the action recorded an exception, it also shows a further
 * error with that exception's message.
 */
package talberen.app.appmanager;

import com.experitest.image.deviceactions.DeviceActionListener;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.actions.UninstallAction;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.ProgressDialog2;

/**
 * The <code>UninstallListener</code> class handles the actions performed
 * before and after the uninstall action takes place
 *
 */
class UninstallListener implements DeviceActionListener {
	final UninstallAction action;
	final ProgressDialog2 dialog;
	final UninstallWorker worker;

	UninstallListener(UninstallWorker worker, UninstallAction action,
			ProgressDialog2 dialog) {
		this.worker = worker;
		this.action = action;
		this.dialog = dialog;
	}

	public void doBeforeAction(DeviceAction deviceAction) {
	}

	public void doAfterAction(DeviceAction deviceAction) {
		// The reference comparison makes callbacks for other actions do nothing here.
		if (this.action == deviceAction) {
			this.dialog.dispose();
			DeviceActionManager.INSTANCE.removeDeviceActionListener(this);
			// Success or failure comes from the action's own flag. The exception is checked
			// separately, so a failure dialog and an exception dialog can both appear.
			if(action.hasOperationSucceeded()){
				DialogUtils.showInfo(Messages.getString("appManager.ConfirmDialog.message1"),Messages.getString("appManager.ErrorDialog.title2"));
			} else {
				new DialogUtils().showError(Messages.getString("appManager.ErrorDialog.message1", new Object[] { this.worker.appIdentifier, this.worker.device.getDeviceInfo().getName() }), Messages.getString("appManager.ErrorDialog.title1"));
			}
			if (this.action.getException() != null) {
				Exception ex = this.action.getException();
				String devicename = "";
				// If the device name cannot be read, the prefix stays empty and the error shows
				// only the exception message.
				try {
					String name = this.worker.device.getDeviceInfo().getName();
					devicename = Messages.getString("appManager.ErrorDialog.message2.1", new Object[] { name });
				} catch (Exception localException) {
				}
				new DialogUtils().showError(devicename + Messages.getString("appManager.ErrorDialog.message2", new Object[] { ex.getMessage() }), Messages.getString("appManager.ErrorDialog.title3"));
			}
		}
	}
	public void actionQueued(DeviceAction deviceAction) {
	}
}
