/*
 * On mouse release over a DropDownPanel, runs its action if set. Then, if a menu is set, it shows
 * the menu directly below the panel at x 0 and y equal to the panel's height.
 */
package talberen.app.devicetabs2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DropDownClickHandler extends MouseAdapter {
	final DropDownPanel source;

	DropDownClickHandler(DropDownPanel source) {
		this.source = source;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (this.source.action != null) {
			this.source.action.doAction();
		}
		if (this.source.menu != null) {
			this.source.menu.show(this.source, 0, this.source.getHeight());
		}
	}
}
