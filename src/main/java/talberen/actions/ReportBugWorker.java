/*
 * Background task that makes sure a bug-tracking tool is connected, prompting through a connection
 * dialog if needed, then starts a BugReportTask against that tool using the shared reporter.
 */
package talberen.actions;

import com.experitest.lcmt.ToolCategory;
import com.experitest.lcmt.ToolConnections;
import com.experitest.lcmt.client.ToolClient;
import com.experitest.lcmt.report.BugReportTask;
import com.experitest.lcmt.report.ReportTarget;
import com.experitest.utils.UserNotifier;

import talberen.DialogUtils;

import javax.swing.SwingWorker;

class ReportBugWorker extends SwingWorker<Void, Void>
{
	final ReportBugAction owner;
	
	ReportBugWorker(ReportBugAction owner)
	{
		this.owner = owner;
	}
	
	@Override
	protected Void doInBackground()
	{
		ToolClient client = 
			(ToolClient)ToolConnections.getConnectedTool(ToolCategory.BUG);
		if (client == null)
		{
			ToolConnections.connectUsingDialog(true , ToolCategory.BUG);
			// The connection is checked again after the dialog; if there is still no client, the
			// task aborts with a toast.
			if (null  == (client = 
				(ToolClient)ToolConnections.getConnectedTool(ToolCategory.BUG)))
			{
				DialogUtils.showLongToast("Operation aborted: Client is not connected.");
				return null;
			}
		}
	
		try
		{
			new BugReportTask((ReportTarget) client, ReportBugAction.reporter);
		}
		catch (Exception e)
		{
			// On failure the shared reporter is terminated, and the error is logged and shown to
			// the user.
			ReportBugAction.reporter.terminate();
	        ReportBugAction.log.error("Failed to report bug", e);
	        UserNotifier.reportError("Failed to report bug:\n" + e.getClass().getName() + ": " + e.getMessage(), "Operation Failed");
		}
		return null;
	}

}
