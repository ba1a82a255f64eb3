/*
 * Keeps a DropDownPanel's button in step with its popup. When the popup hides or is cancelled, the
 * panel is asked to deselect its button; showing the popup needs no handling.
 */
package talberen.app.devicetabs2;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class DropDownPopupListener implements PopupMenuListener {
	final DropDownPanel source;

	DropDownPopupListener(DropDownPanel source) {
		this.source = source;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		this.source.deselectButtonRequest();
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		this.source.deselectButtonRequest();
	}
}
