/*
 * Background task that gathers support data into the zip file chosen in the action's dialog, then
 * reveals the zip and resets the dialog. On error it hides the progress and shows a failure
 * message. done hides the progress under the same lock the action holds while deciding to show it.
 */
package talberen.actions;

import talberen.CollectSupportDataDialog;
import talberen.DialogUtils;
import talberen.ProgressDialog2;
import talberen.SwingHelper;
import talberen.app.controller.ApplicationController;

import com.experitest.utils.Messages;
import com.experitest.utils.SupportDataCollector;

import java.awt.Desktop;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.SystemUtils;

class CollectSupportDataWorker extends SwingWorker
{
	final ProgressDialog2 progress;
	final CollectSupportDataAction action;
	
	CollectSupportDataWorker(CollectSupportDataAction action, ProgressDialog2 progress)
	{
		this.action = action;
		this.progress = progress;
	}
	
	@Override
	protected Object doInBackground()
	{

		try
		{
			// The app file is passed only when its option is set. The device is passed when either
			// the device log or the HTML page is requested; otherwise null is passed.
			SupportDataCollector.collect(
					action.dialog.shouldAttachProjDir, action.dialog.zipFile,
					action.dialog.shouldAttachAppFile ? action.dialog.appFile : null,	action.dialog.shouldAttachDeviceLog ||
					action.dialog.shouldAttachHtmlPage ? action.dialog.device : null, action.dialog.getScenario(),
							action.dialog.getExpected(), action.dialog.getActual(), this.progress, 
							action.dialog.cloudData, action.dialog.latestFiles,
							action.dialog.shouldAttachDeviceLog,
							action.dialog.shouldAttachHtmlPage);
			SwingHelper.minimizeTopWindows();
			if (SystemUtils.IS_OS_WINDOWS)
			{
			    // On Windows, Explorer opens with the zip selected; elsewhere the desktop is asked
			    // to browse the zip's URI.
			    Runtime.getRuntime().exec("explorer.exe /select," + action.dialog.zipFile);
			}
			else if (Desktop.isDesktopSupported())
			{
				Desktop desktop = Desktop.getDesktop();
				desktop.browse(action.dialog.zipFile.toURI());
			}
			
			// A new dialog instance means the next collection starts from a freshly built dialog.
			action.dialog = new CollectSupportDataDialog(ApplicationController.getInstance().getFrame());
		}
		catch (Exception ex)
		{
			progress.setVisible(false);
    		action._log.error("Error saving data to zip", ex);
           	new DialogUtils().showInfo(
           			Messages.getString("zip.Save.Failed.Dialog.message",
                	ex.getMessage()), Messages.getString("zip.Save.Failed.Dialog.title"));
		}
		return null;
	}
	
	@Override
	protected void done()
	{
		synchronized(progress)
		{
			progress.setVisible(false);
		}
	}

}
