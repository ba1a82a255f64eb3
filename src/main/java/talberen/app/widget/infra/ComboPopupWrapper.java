/*
 * A combo box popup that keeps a reference to its owning FlatComboBoxUI and applies the shared
 * AncestorRepaintManager rendering hints before the basic popup paints.
 */
package talberen.app.widget.infra;

import java.awt.Graphics;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

class ComboPopupWrapper extends BasicComboPopup {

	private static final long serialVersionUID = 1L;

	final FlatComboBoxUI owner;

	ComboPopupWrapper(FlatComboBoxUI flatComboBoxUI, JComboBox comboBox) {
		super(comboBox);
		this.owner = flatComboBoxUI;
	}

	public void paint(Graphics g) {
		AncestorRepaintManager.applyRenderingHints(g);
		super.paint(g);
	}

}
