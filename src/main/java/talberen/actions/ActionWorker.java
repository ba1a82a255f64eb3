/*
 * Runs a BaseAction's act method on a BackgroundTask, off the calling thread, and passes any
 * exception to ErrorReporter before letting it propagate.
 */
package talberen.actions;

import java.awt.event.ActionEvent;

import com.experitest.talberen.ErrorReporter;

import talberen.app.task.BackgroundTask;

class ActionWorker extends BackgroundTask
{
	final ActionEvent event;
	final BaseAction action;
	
	ActionWorker(BaseAction owner, ActionEvent event)
	{
		this.action = owner;
		this.event = event;
	}
	
	@Override
	protected Object doInBackground()
	{
			try
			{
				action.act(event);
			}
			catch (Exception e)
			{
				ErrorReporter.getInstance().report(e);
				// Rethrown after the report, so the failure still leaves doInBackground.
				throw e;
			}
		return null;
	}

}
