/*
 * Opens the size-tolerance dialog, filled with the current max, min and jump of the edited
 * element's image holder. When it is not cancelled, the three returned values are written back to
 * the holder and the element dialog is marked changed.
 */
package talberen.panels;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditSizeScanAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("editSizeScanButton", this);
		SizeToleranceDialog sizeToleranceDialog = new SizeToleranceDialog(ApplicationController.getInstance().getFrame(), outer.getCloneElement().getImageHolder().getMax(), outer.getCloneElement().getImageHolder().getMin(), outer.getCloneElement().getImageHolder().getJump());
		
		sizeToleranceDialog.setVisible(true);
		// A cancelled dialog leaves the image holder and the changed flag as they were.
		if (!sizeToleranceDialog.isCancel()) {
			outer.getCloneElement().getImageHolder().setMax(sizeToleranceDialog.getMax());
			outer.getCloneElement().getImageHolder().setMin(sizeToleranceDialog.getMin());
			outer.getCloneElement().getImageHolder().setJumpStep(sizeToleranceDialog.getJump());
			outer.contentChanged  = true;
		}
	}

	EditSizeScanAction(ElementDialog dialog) {
		outer = dialog;
	}

	final ElementDialog outer;
}
