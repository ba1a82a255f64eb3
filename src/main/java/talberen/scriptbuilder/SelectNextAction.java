/*
 * Moves a filtering combo box's selection forward to the next valid entry without firing its
 * action listeners.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectNextAction extends AbstractAction {
	private static final long serialVersionUID = -3826904584096624334L;
	final CellFilterComboBox comboBox;

	SelectNextAction(CellFilterComboBox comboBox, String name) {
		super(name);
		this.comboBox = comboBox;
	}

	public void actionPerformed(ActionEvent e) {
		int index = comboBox.findNextValidIndex(1);
		// Any result not above 0, including index 0 itself, leaves the selection unchanged.
		if (index > 0) {
			comboBox.disableActionListeners();
			comboBox.setSelectedIndex(index);
			comboBox.enableActionListeners();
		}
	}
}
