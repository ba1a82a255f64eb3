/*
 * Plain button labelled Set Location whose click opens the active-device dialog through
 * DeviceMenuActions, ignoring the mouse event's details.
 */
package talberen.manual.buttons.actions;

import talberen.manual.buttons.infrastructure.ButtonBase;
import talberen.panels.DeviceMenuActions;

import java.awt.event.MouseEvent;

public class SetLocationButton extends ButtonBase {

	public SetLocationButton() {
		super("/talberen/resources/ico_location", "Set Location",
				"Set GPS Location");
	}

	@Override
	public void doAction(MouseEvent e) {
		DeviceMenuActions.openActiveDeviceDialog();
	}
}
