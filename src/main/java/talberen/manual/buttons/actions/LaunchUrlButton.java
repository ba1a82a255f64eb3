/*
 * Popup button that launches the chosen menu item as a URL through DeviceMenuActions. Its footer
 * entry prompts for a URL and returns the resulting menu items; the menu writes items to file and
 * items are removable.
 */
package talberen.manual.buttons.actions;

import talberen.manual.buttons.infrastructure.MenuItemButton;
import talberen.manual.buttons.infrastructure.PopupButton;
import talberen.panels.DeviceMenuActions;

import java.util.List;

public class LaunchUrlButton extends PopupButton {

	public LaunchUrlButton() {
		super("/talberen/resources/launchURL", "Launch URL");
	}

	@Override
	public void doAction(Object item) {
		DeviceMenuActions.launchUrl(item);
	}

	@Override
	public String getPopUpTitle() {
		// Null popup and disable titles go straight into the PopupMenu constructor.
		return null;
	}
	
	@Override
	public String getDisableTitle() {
		return null;
	}

	@Override
	public String getFooterActionTitle() {
		return "Add page ...";
	}

	@Override
	public boolean writeToFile() {
		return true;
	}
	
	@Override
	public boolean removableItem() {
		return true;
	}

	@Override
	public List<MenuItemButton> executeFooterAction() {
		return DeviceMenuActions.promptForUrl();
	}

	@Override
	public String getToolTip() {
		return "Launch URL";
	}
}
