/*
 * Reacts to the end of a queued clear-data device action. Once the matching action finishes, it
 * closes the progress dialog and unregisters itself. It then shows the app identifier in an info
 * dialog and, if the action holds an exception, also shows that exception's message as an error.
 */
package talberen.app.appmanager;

import com.experitest.image.deviceactions.DeviceActionListener;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.actions.ClearAppDataAction;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.ProgressDialog2;

/**
 * The <code>ClearDataListener</code> class handles the actions performed
 * before and after the clear data action takes place
 *
 */
class ClearDataListener implements DeviceActionListener {
	final ClearAppDataAction action;
	final ProgressDialog2 dialog;
	final ClearDataWorker worker;

	ClearDataListener(ClearDataWorker worker, ClearAppDataAction action,
			ProgressDialog2 dialog) {
		this.worker = worker;
		this.action = action;
		this.dialog = dialog;
	}

	public void doBeforeAction(DeviceAction deviceAction) {
	}

	public void doAfterAction(DeviceAction deviceAction) {
		// The reference comparison makes callbacks for any other action passing through the
		// manager do nothing here.
		if (this.action == deviceAction) {
			this.dialog.dispose();
			// After removing itself, later actions no longer reach this listener.
			DeviceActionManager.INSTANCE.removeDeviceActionListener(this);

			DialogUtils.showInfo(Messages.getString("appManager.InfoDialog.message1", new Object[] { this.worker.appIdentifier }), Messages.getString("appManager.InfoDialog.title"));
			// The info dialog is shown even when an error dialog follows.
			Exception ex = this.action.getException();

			if (ex != null) {
				new DialogUtils().showError(Messages.getString("appManager.ErrorDialog.message6", new Object[] { ex.getMessage() }), Messages.getString("appManager.ErrorDialog.title11"));
			}
		}
	}
	public void actionQueued(DeviceAction deviceAction) {
	}
}
