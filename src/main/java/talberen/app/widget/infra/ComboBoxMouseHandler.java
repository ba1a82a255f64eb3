/*
 * Shows a hover border on an enabled combo box while the pointer is over it, and puts back the
 * look-and-feel default border when the pointer leaves.
 */
package talberen.app.widget.infra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;
import javax.swing.border.LineBorder;

class ComboBoxMouseHandler extends MouseAdapter {

	final FlatComboBoxUI owner;

	ComboBoxMouseHandler(FlatComboBoxUI flatComboBoxUI) {
		owner = flatComboBoxUI;
	}

	public void mouseEntered(MouseEvent e) {
		if (owner.getComboBox().isEnabled()) {
			owner.getComboBox().setBorder(new LineBorder(FlatComboBoxUI.hoverBorderColor));
		}
	}

	public void mouseExited(MouseEvent e) {
		if (owner.getComboBox().isEnabled()) {
			// A disabled combo box keeps whatever border it had when the pointer leaves.
			owner.getComboBox().setBorder(UIManager.getBorder("ComboBox.border"));
		}
	}
}
