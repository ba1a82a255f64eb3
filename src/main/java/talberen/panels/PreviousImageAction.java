/*
 * Steps the edited element back one image index, then refreshes the dialog through
 * actionPerformed(null) and updateElementPannel.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousImageAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("imagePreviusButton", this);
		outer.getCloneElement().setImageIndex(outer.getCloneElement().getImageIndex() - 1);
		outer.actionPerformed(null);
		outer.updateElementPannel(outer.getCloneElement());
	}

	PreviousImageAction(ElementDialog dialog) {
		outer = dialog;
	}

	final ElementDialog outer;
}
