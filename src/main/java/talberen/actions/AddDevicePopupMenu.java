/*
 * Popup menu for the add-device action that resets the add button to its unfilled, uncolored look
 * each time it is hidden.
 */
package talberen.actions;

import javax.swing.JPopupMenu;

class AddDevicePopupMenu extends JPopupMenu {
	
	private static final long serialVersionUID = 1L;
	final AddDeviceAction owner;
	AddDevicePopupMenu(AddDeviceAction addDeviceAction) {
		owner=addDeviceAction;
	}

	public void setVisible(boolean b) {
		super.setVisible(b);
		// Only hiding resets the button; showing keeps the click highlight.
		if (!b) {
			owner.addButton.setBackground(null);
			owner.addButton.setContentAreaFilled(false);
		}
    }
}
