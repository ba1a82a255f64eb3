/*
 * Named thread whose run shows the dialog held by its ExitAction owner.
 */
package talberen.actions;

class ShowDialogThread extends Thread 
{
	final ExitAction owner;

	ShowDialogThread(ExitAction inOwner, String inString) 
	{
		super(inString);
		owner = inOwner;
	}

	public void run()
	{
		owner.dialog.setVisible(true);
	}
}
