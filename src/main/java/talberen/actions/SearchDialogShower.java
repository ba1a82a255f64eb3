/*
 * Makes the given progress dialog visible when run, so a caller can queue showing the dialog on
 * the event thread with invokeLater.
 */
package talberen.actions;

import talberen.ProgressDialog2;

class SearchDialogShower implements Runnable {

	final ProgressDialog2 dialog;
	final IosAddDeviceAction action;

	SearchDialogShower(IosAddDeviceAction action, ProgressDialog2 dialog) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.setVisible(true);
	}
}
