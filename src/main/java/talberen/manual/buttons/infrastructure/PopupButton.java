/*
 * Base for buttons that show a popup menu of items on click. The constructor builds the menu from
 * the subclass's titles, class name and write-to-file flag, and a click shows it 10 pixels below
 * the pointer.
 */
package talberen.manual.buttons.infrastructure;

import talberen.manual.buttons.ButtonType;

import java.awt.event.MouseEvent;

public abstract class PopupButton extends ButtonBase implements MenuCallback {
	private PopupMenu menu;

	public PopupButton(String iconFilePath, String title) {
		super(iconFilePath, title, "", ButtonType.POPUP);
		setToolTipText(getToolTip());
		// Subclass getters run here, before the subclass constructor body, so they must not rely
		// on subclass fields.
		menu = new PopupMenu(this, getPopUpTitle(), getDisableTitle(), getFooterActionTitle(), this.getClass().getSimpleName());
		menu.setWriteToFile(writeToFile());

	}

	public void stateChange(boolean isSelected) {
	}

	public void doAction(MouseEvent e) {
		menu.show(e.getComponent(), e.getX(), e.getY() + 10);
	}

	
	public String getSelectedElementTitle() {
		return menu.getTopElementTitle();
	}
	
	public abstract String getToolTip();
}
