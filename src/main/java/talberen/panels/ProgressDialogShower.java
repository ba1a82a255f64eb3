/*
 * Runnable that makes the given progress dialog visible when run; RunButtonListener posts it to
 * the Swing event queue with invokeLater.
 */
package talberen.panels;

import talberen.ProgressDialog2;

class ProgressDialogShower implements Runnable {
	@Override
	public void run() {
		this.progressDlg.setVisible(true);
	}

	/**
	 * @param caller
	 * @param progressDlg
	 */
	ProgressDialogShower(RunButtonListener caller, ProgressDialog2 progressDlg) {
		this.caller = caller;
		this.progressDlg = progressDlg;
	}

	final ProgressDialog2 progressDlg;
	final RunButtonListener caller;
}
