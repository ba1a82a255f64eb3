/*
 * Applies the color chosen in the main-color combo. It shows the color as hex in the text field,
 * stores it in the image holder, marks the dialog changed and calls approve(true).
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainColorAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("mainColorCombo", this);
		int rgb = ((Color) outer.mainColorCombo.getSelectedItem()).getRGB();
		// The mask drops the alpha byte, so red 0xFFFF0000 shows as "0xFF0000". Leading zeros are
		// not padded, so blue shows as "0xFF".
		outer.mainColorField.setText("0x"
				+ Integer.toString(rgb & 0x00FFFFFF, 16).toUpperCase());
		outer
				.getCloneElement()
				.getImageHolder()
				.setMainColor(
						((Color) outer.mainColorCombo.getSelectedItem())
								.getRGB() & 0x00FFFFFF);
		outer.contentChanged = true;
		outer.approve(true);
	}

	MainColorAction(ElementDialog dialog) {
		outer = dialog;
	}

	final ElementDialog outer;
}
