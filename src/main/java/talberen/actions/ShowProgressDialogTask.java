/*
 * Runnable that AndroidDeviceAction queues to make its progress dialog visible on the event
 * thread.
 */
package talberen.actions;

import talberen.ProgressDialog2;

class ShowProgressDialogTask implements Runnable {
	final ProgressDialog2 waitD;
	final AndroidDeviceAction owner;
	
	ShowProgressDialogTask(AndroidDeviceAction androidDeviceAction, ProgressDialog2 abstractProgressD) {
		owner=androidDeviceAction;
		waitD=abstractProgressD;
	}
	
	public void run() {
		waitD.setVisible(true);
	}
}
