/*
 * Singleton Swing action that refreshes the current project, optionally asking first whether
 * unsaved changes may be discarded. It opens a progress dialog and starts a RefreshProjectThread,
 * given this action and the dialog, only once that dialog's window has opened.
 */
package talberen.actions;

import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.ProgressDialog2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.KeyStroke;

/**
 * This action refreshes the current project.
 */
public class RefreshProjectAction extends BaseAction
{
	private static RefreshProjectAction action = new RefreshProjectAction();

	public static RefreshProjectAction getInstance()
	{
		return action;
	}

	private RefreshProjectAction()
	{
		super(Messages.getString("refresh.project.Action.text"), "RefreshAction");
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, new Integer('R'));
		// Bound to Ctrl+Shift+R.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
	}

	public void act(ActionEvent ae)
	{
		// Menu or keyboard triggers always go through the unsaved-changes check.
		refresh(true);
	}

	/**
	 * Refresh project contents
	 * 
	 * @param checkChanges true - If we should check for modifications in the
	 *            studio <br>
	 *            false - Do not check modifications
	 */
	public void refresh(boolean checkChanges)
	{
		// With checkChanges false the check is skipped; otherwise a refusal ends the refresh
		// before any dialog appears.
		if (checkChanges && !AppContext2.getInstance().canDiscardChanges(false))
			return;

		final ProgressDialog2 pd = new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, false);
		pd.setTitle(Messages.getString("refresh.Project.ProgressDialog.title"));

		final Thread t = new RefreshProjectThread(this, "refresh", pd);
		// The thread starts from windowOpened, so refresh work begins only after the dialog is
		// shown.
		pd.addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				t.start();
			}
		});
		pd.setVisible(true);
	}
}
