/*
 * Confirms the element dialog: it saves the clone element's image holders when saving is
 * requested, marks the dialog applied and not cancelled, runs its validation hook and closes it.
 */
package talberen.panels;

import com.experitest.image.ImageHolder;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener
{
	final ElementDialog dialog;

	OkButtonListener(final ElementDialog aDialog)
	{
		dialog = aDialog;
	}

	@Override
	public void actionPerformed(final ActionEvent anEvent)
	{
		BaseAction.externalActionPerformed("okButton", this);
		// Saving is skipped when there is no clone element or shouldSave is false; the flags below
		// are set either way.
		if (dialog.getCloneElement() != null) 
		{
			if (dialog.shouldSave) {
				for(ImageHolder h: dialog.getCloneElement().getImageHolders()){
					h.save();
				}
			}
		}
		// Flags are set before dispose so callers reading them after the dialog closes see the
		// applied state.
		dialog.isApplied = true;
		dialog.isCancel = false;
		dialog.changeValidate(null, true);
		dialog.dispose();
	}
}
