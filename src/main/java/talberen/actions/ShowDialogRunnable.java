package talberen.actions;

import talberen.ProgressDialog2;

/**
 * shows the progress dialog in the AWT dispatch thread.
 */
class ShowDialogRunnable implements Runnable
{
	final EditDeviceAction owner;
	final ProgressDialog2 dialog;
	/**
	 * Constructor
	 * 
	 * @param owner
	 * @param dialog
	 */
	ShowDialogRunnable(EditDeviceAction owner, ProgressDialog2 dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		dialog.setVisible(true);
	}
}
