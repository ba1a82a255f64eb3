/*
 * Base for popup buttons that stay pressed while a chosen item is active. A click flashes the
 * button when nothing is active and then shows the menu. stateChange either records the menu's top
 * title, stores it in ButtonFactory for the active device and calls buttonPressed, or clears the
 * title, releases the button and runs the subclass's undoAction.
 */
package talberen.manual.buttons.infrastructure;

import talberen.manual.buttons.ButtonFactory;
import talberen.manual.buttons.ButtonHelper;
import talberen.manual.buttons.ButtonType;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public abstract class PopupToggleButton extends ToggleButtonBase implements MenuCallback  {
	private PopupMenu menu;
	/**
	 * Own selection flag, separate from the Swing selected state; doAction clears the latter but
	 * tests this flag.
	 */
	boolean isSelected = false;
	private String selectedItemTitle = null;

	public PopupToggleButton(String iconFilePath, String title) {
		super(iconFilePath, title, ButtonType.POPUP);
		setToolTipText(getToolTip());
		menu = new PopupMenu(this, getPopUpTitle(), getDisableTitle(), getFooterActionTitle(), this.getClass().getSimpleName());
		menu.setWriteToFile(writeToFile());
	}

	public MouseListener getButtonActionListener() {
		return new PopupToggleMouseListener(this);
	}

	public void doAction(MouseEvent e) {
		setSelected(false);

		if (!isSelected) {
			ButtonHelper.flashBackground(this);
		}

		menu.show(e.getComponent(), e.getX(), e.getY() + 10);
	}

	public void stateChange(boolean isSelected) {
		this.isSelected = isSelected;

		if (isSelected) {
			setSelected(true);
			setSelectedItemTitle();
			buttonPressed();
		} else {
			setSelected(false);
			selectedItemTitle = null;
			buttonReleased();
			undoAction();
		}
	}
	
	public String getSelectedElementTitle() {
		if (menu != null && selectedItemTitle != null) {
			return selectedItemTitle;
		}
		
		return "";
	}

	/**
	 * Puts the button in pressed state for a given title without running doAction, switching the
	 * tooltip and menu to their pressed forms.
	 */
	public void setPressed(String title) {
		super.setPressed(null);
		isSelected = true;
		selectedItemTitle = title;
		setToolTipText(getToolTipPressed());
		menu.setToggleDisable();
	}

	/**
	 * Called when applying an item fails, so the flag and the menu return to their unselected
	 * state.
	 */
	protected void actionFailed() {
		super.actionFailed();
		isSelected = false;
		menu.resetMenu();
	}
	
	protected void addItem(MenuItemButton item) {
		menu.addItem(item);
	}

	private void setSelectedItemTitle() {
		selectedItemTitle = menu.getTopElementTitle();
		ButtonFactory.FACTORY.setSelectedItemTitle(getActiveDevice(), this.getClass(), selectedItemTitle);
	}

	protected boolean getIsSelected() {
		return isSelected;
	}
}
