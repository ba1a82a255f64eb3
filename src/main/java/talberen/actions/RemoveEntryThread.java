/*
 * Named thread that removes the application's tray entry, logging any failure through ExitAction's
 * logger instead of throwing.
 */
package talberen.actions;

import talberen.app.tray.TrayController;

class RemoveEntryThread extends Thread
{
	final ExitAction owner;
	
	RemoveEntryThread(ExitAction inOwner, String inString) 
	{
		super(inString);
		owner = inOwner;
	}

	public void run()
	{
		try
		{
			TrayController.getInstance().remove();
		}
		catch(Exception ex)
		{
			ExitAction.log.error(ex);
		}
	}
}
