/*
 * Named thread that makes its ExitAction owner's dialog visible when run.
 */
package talberen.actions;

class ShowDialogAltThread extends Thread
{
	final ExitAction owner;
	
	ShowDialogAltThread(ExitAction inOwner, String inString) 
	{
		super(inString);
		owner = inOwner;
	}

	public void run()
	{
		owner.dialog.setVisible(true);
	}
}
