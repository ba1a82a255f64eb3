/*
 * Gives the owning action's add button a filled highlight when it is clicked; AddDevicePopupMenu
 * removes it again when hidden.
 */
package talberen.actions;

import talberen.app.widget.infra.ToolbarButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AddButtonMouseListener extends MouseAdapter {
	
	final AddDeviceAction owner;

	AddButtonMouseListener(AddDeviceAction addDeviceAction) {
		owner=addDeviceAction;
	}
	
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
        // The background color only shows once the content area is filled, so both calls are
        // needed.
        owner.addButton.setBackground(ToolbarButton.BORDER_COLOR);
        owner.addButton.setContentAreaFilled(true);        
	}
}
