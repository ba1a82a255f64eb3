/*
 * Shows the support data dialog and, if the user approves, runs a CollectSupportDataWorker in the
 * background behind a progress dialog. The dialog is created once and kept in a field that the
 * worker reads and later replaces. act is synchronized and disables the action while it runs.
 */
package talberen.actions;

import talberen.CollectSupportDataDialog;
import talberen.ProgressDialog2;
import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainWindow;

import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

import javax.swing.SwingWorker;

public class CollectSupportDataAction extends BaseAction
{
	private static final long serialVersionUID = -6680050338573680154L;
	private static CollectSupportDataAction action = new CollectSupportDataAction();
	
	/**
	 * The worker reads the user's choices from this dialog and swaps in a new dialog after a
	 * successful collection.
	 */
	CollectSupportDataDialog dialog = null;
	
	public CollectSupportDataAction()
	{
		super(Messages.getString("collect.Support.Data.Action.text"), "CollectSupportDataAction");
		putValue(SHORT_DESCRIPTION, getName());
        setEnabled(true);
	}

	public static CollectSupportDataAction getInstance()
	{
	    return action;
	}

	@Override
	public synchronized void act(ActionEvent e)
	{
        try
		{
        	// Disabled while the dialog is up and re-enabled in finally, even when an exception
        	// occurs.
        	setEnabled(false);
            if (dialog == null)
            {
           		dialog = new CollectSupportDataDialog(ApplicationController.getInstance().getFrame());
            }
            
            MainWindow frame = ApplicationController.getInstance().getFrame();
            dialog.initDeviceModel();
            dialog.setLocationRelativeTo(frame);
            dialog.setCloudDataAvailable(CloudReservations.isCloudEnabled(), CloudReservations.getCloudData());
            dialog.setVisible(true);
            ProgressDialog2 progress = new ProgressDialog2(frame, true, false);
            progress.setTitle(Messages.getString("collecting.Data.Dialog.title"));
            progress.setLocationRelativeTo(frame);
            // The progress range is 0 to 10, starting at 0.
            progress.setMinMaxBounds(0, 10);
            progress.setProgressStat(0, Messages.getString("collecting.Data.Dialog.title"));

        	if (dialog.isApproved())
	        {
	           	// Invoke Collect Support Data.
	           	SwingWorker xe = new CollectSupportDataWorker(this, progress);
	           	
	           	xe.execute();
	           	// Shares the progress lock with the worker's done method; the dialog is shown only
	           	// if the worker has not finished yet.
	           	synchronized(progress)
	           	{
		           	if (!xe.isDone())
			        	progress.setVisible(true);
	           	}
	        }
		}
		catch (Exception ex)
		{	    	
    		_log.error("Failed on CollectSupportDataAction", ex);
    		
		}
		finally
		{
        	setEnabled(true);
		}
	}	
}
