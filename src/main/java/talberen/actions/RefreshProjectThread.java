/*
 * Background thread that registers models with the application context and reloads the project,
 * passing the progress dialog to the load. A throwable is reported rather than propagated, and the
 * dialog is disposed after either outcome.
 */
package talberen.actions;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppContext2;

import talberen.StudioBootstrap;
import talberen.ProgressDialog2;

class RefreshProjectThread extends Thread
{

		final ProgressDialog2 progressDialog;
		final RefreshProjectAction refreshAction;
		
		RefreshProjectThread(RefreshProjectAction refreshProjectAction, String string, ProgressDialog2 inProgressDialog)
		{
			super(string);
			refreshAction = refreshProjectAction;
			progressDialog = inProgressDialog;
		}

		@Override
		public void run()
		{
			try
			{
				StudioBootstrap.registerModels(AppContext2.getInstance());
				AppContext2.getInstance().loadProject(progressDialog);
			}
			catch (Throwable e)
			{
				ErrorReporter.getInstance().report(e);
			}
			progressDialog.dispose();
		}
	}
