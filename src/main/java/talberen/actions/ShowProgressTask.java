/*
 * Runnable that makes the progress dialog of a DeleteAllScenesAction visible when run.
 */
package talberen.actions;

class ShowProgressTask implements Runnable
{
	final DeleteAllScenesAction action;
	
	ShowProgressTask(DeleteAllScenesAction action)
	{
		this.action = action;
	}
	
	
	@Override
	public void run()
	{
		action.progress.setVisible(true);
	}
}
