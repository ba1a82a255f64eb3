/*
 * Popup button that simulates a camera capture with the chosen menu item by passing it to
 * DeviceMenuActions. Its footer entry asks DeviceMenuActions for a capture image and returns the
 * resulting menu items. The menu is told to write items to file, and items are marked removable.
 */
package talberen.manual.buttons.actions;

import talberen.manual.buttons.infrastructure.MenuItemButton;
import talberen.manual.buttons.infrastructure.PopupButton;
import talberen.panels.DeviceMenuActions;

import java.util.List;

public class CameraButton extends PopupButton {

	public CameraButton() {
		super("/talberen/resources/ico_camera", "Simulate Camera");
	}

	@Override
	public void doAction(Object item) {
		DeviceMenuActions.simulateCapture(item);
	}

	@Override
	public String getPopUpTitle() {
		return null;
	}

	@Override
	public String getDisableTitle() {
		return null;
	}

	
	@Override
	public String getFooterActionTitle() {
		return "Upload ...";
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
		return DeviceMenuActions.chooseCaptureImage();
	}

	@Override
	public String getToolTip() {
		return "Camera tooltip";
	}
}
