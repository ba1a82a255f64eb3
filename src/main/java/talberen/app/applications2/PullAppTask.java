/*
 * Runnable whose run makes the given progress dialog visible, on whichever thread ends up running
 * it.
 */
package talberen.app.applications2;

import talberen.ProgressDialog2;

class PullAppTask implements Runnable
{
	final ProgressDialog2 progressDialog;
	final ImportFromAndroidDialog dialog;

	PullAppTask(ImportFromAndroidDialog dialog, ProgressDialog2 progressDialog)
	{
		this.dialog = dialog;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run()
	{
		progressDialog.setVisible(true);
	}
}
