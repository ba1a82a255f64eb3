/*
 * Runnable that configures look-and-feel and gets the application instance before decorated
 * dialogs are enabled, then shows a SaveTestDialog with no owner.
 */
package talberen.actions;

import talberen.TalbeRenApp;
import talberen.lnf.LookAndFeelConfig;

import javax.swing.JDialog;

final class SaveTestDialogLauncher implements Runnable
{
	public void run()
	{
		new LookAndFeelConfig();
		TalbeRenApp.getInstance(TalbeRenApp.class);
		JDialog.setDefaultLookAndFeelDecorated(true);
		SaveTestDialog dialog = new SaveTestDialog(null, true);
		dialog.setVisible(true);
	}
}
