/*
 * Handles the delete-image button of the element dialog. Once the user confirms, it removes the
 * current image from the edited element copy, refreshes the dialog and its element panel, and
 * marks the content as changed.
 */
package talberen.panels;

import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteImageAction implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("imageDeleteButton", this);
		// Only a return value of 0 from the confirmation dialog goes ahead. Any other answer
		// leaves the element and the changed flag untouched.
		if (DialogUtils.showConfirmDialog(Messages.getString(
				"elementDialog.DeleteImageDialog.message"), Messages
				.getString("elementDialog.DeleteImageDialog.title"),
				2) == 0) {
			outer.getCloneElement().deleteCurrentImage();
			outer.actionPerformed(null);
			outer.updateElementPannel(outer.getCloneElement());
			outer.contentChanged = true;
		}
	}

	DeleteImageAction(ElementDialog dialog) {
		this.outer = dialog;
	}

	final ElementDialog outer;
}
