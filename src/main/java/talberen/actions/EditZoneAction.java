/*
 * Singleton action that opens an ElementEditDialog on the current zone and, unless the user
 * cancels, writes the dialog's values back into the zone. It then notifies the application
 * context, reselects the zone and refreshes the model. Like the delete action, it is disabled at
 * construction and on project change, and enabled only for a non-null zone not named "default".
 */
package talberen.actions;

import talberen.scriptbuilder.ElementEditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

/**
 * edit the attributes of the current zone.
 * 
 * 
 */
@SuppressWarnings("serial")
public class EditZoneAction extends BaseAction
{
	private static EditZoneAction	action	= new EditZoneAction();

	/**
	 * Constructor.
	 */
	private EditZoneAction()
	{
		// The trailing "..." marks in the menu text that a dialog follows.
		super(Messages.getString("edit.Zone.Action.text") + "...", "EditZoneAction"); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, KeyEvent.VK_E);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK));
		setEnabled(false);
	}

	/**
	 * get the instance.
	 * 
	 * @return the instance
	 */
	public static EditZoneAction getInstance()
	{
		return action;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see talberen.actions.BaseAction#projectChange
	 * (com.experitest.talberen.model.Project, com.experitest.utils.Progress)
	 */
	@Override
	public void projectChange(Project project, Progress progress)
	{
		setEnabled(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * talberen.actions.BaseAction#currentZoneChanged(com.experitest.talberen
	 * .model.ElementZone)
	 */
	@Override
	public void currentZoneChanged(ElementZone currentZone)
	{
		setEnabled(currentZone != null && !currentZone.getName().equals("default"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see talberen.actions.BaseAction#act(java.awt.event.ActionEvent)
	 */
	@Override
	public void act(ActionEvent e)
	{
		final ElementZone currentZone = AppContext2.getInstance().getCurrentZone();
		// Repeats the enablement rule so the "default" zone is never edited, even if act is
		// reached another way; the current zone must be non-null here.
		if (!currentZone.getName().equals("default"))
		{

			final ElementEditDialog dialog = new ElementEditDialog();

			dialog.setElement(currentZone);
			dialog.setTitle(Messages.getString("edit.Zone.Dialog.title"));
			dialog.approve(false);
			dialog.setVisible(true);
			// On cancel nothing is copied into the zone and no listeners are notified.
			if (dialog.isCancel())
				return;
			
			ElementModel.getInstance().refresh();
			// Values are copied into the zone only after the first refresh. The context
			// notification, reselection and second refresh then run against the updated zone.
			dialog.update(currentZone);
			AppContext2.getInstance().zoneChanged(currentZone);
			ElementModel.getInstance().setSelectedItem(currentZone);
			ElementModel.getInstance().refresh();
		}
	}
}
