/*
 * Singleton Swing action that deletes the current zone. It refuses when any other zone conflicts
 * with it, then asks for confirmation, flushes pending model changes, renames the zone's folder by
 * appending an underscore and refreshes the model. Enablement follows listener callbacks: off at
 * construction and on project change, and on only for a non-null zone not named "default".
 */
package talberen.actions;

import talberen.DialogUtils;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

/**
 * delete the current zone.
 * 
 * 
 */
@SuppressWarnings("serial")
public class DeleteZoneAction extends BaseAction
{
	/**
	 * Created eagerly at class load; with a private constructor, getInstance always hands out this
	 * one instance.
	 */
	private static DeleteZoneAction	action	= new DeleteZoneAction();

	/**
	 * Constructor.
	 */
	private DeleteZoneAction()
	{
		super(Messages.getString("delete.Zone.Action.text"), "DeleteZoneAction"); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, KeyEvent.VK_D);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
		// Starts disabled until currentZoneChanged reports a zone that may be deleted.
		setEnabled(false);
	}
	
	/**
	 * get the instance.
	 * 
	 * @return the instance
	 */
	public static DeleteZoneAction getInstance()
	{
		return action;
	}

	/*
	 * (non-Javadoc)
	 * @see talberen.actions.BaseAction#act(java.awt.event.ActionEvent)
	 */
	@Override
	public void act(ActionEvent e)
	{
		final ElementZone currentZone = AppContext2.getInstance().getCurrentZone();

		for (final ElementZone zone : ElementModel.getInstance().getZones())
		{
			// The identity check keeps the current zone from blocking itself, so only a conflict
			// with a different zone aborts the deletion with a message.
			if (zone.conflictsWith(currentZone) && zone != currentZone)
			{
				DialogUtils.showMessage(Messages.getString("delete.Zone.Dialog.message1")); //$NON-NLS-1$
				return;
			}
		}

		final int option = DialogUtils.showConfirmDialog(
				Messages.getString("delete.Zone.Dialog.message2", currentZone.getName()), Messages.getString("delete.Zone.Dialog.title"), JOptionPane.OK_CANCEL_OPTION); //$NON-NLS-1$ //$NON-NLS-2$
		// Cancel or closing the dialog leaves the zone and its folder untouched.
		if (option == JOptionPane.OK_OPTION)
		{
			ElementModel.getInstance().flushChanges();

			final File file = currentZone.getFolder();

			// The folder is renamed in the same parent directory rather than removed, e.g.
			// zones/login becomes zones/login_.
			file.renameTo(new File(file.getParentFile(), file.getName()+"_")); //$NON-NLS-1$
			ElementModel.getInstance().refresh();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see talberen.actions.BaseAction#currentZoneChanged(com.experitest.talberen.model.ElementZone)
	 */
	@Override
	public void currentZoneChanged(ElementZone currentZone)
	{
		// The null check runs first so getName is never called on a missing zone.
		setEnabled(currentZone != null && !currentZone.getName().equals("default"));
	}

	@Override
	public void projectChange(Project project, Progress progress)
	{
		setEnabled(false);
	}
}
