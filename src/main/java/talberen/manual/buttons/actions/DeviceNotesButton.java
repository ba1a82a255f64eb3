/*
 * Plain button labelled Device Notes, with text View Notes; a click opens the device info dialog
 * and ignores the mouse event's details.
 */
package talberen.manual.buttons.actions;

import talberen.manual.buttons.infrastructure.ButtonBase;
import talberen.panels.DeviceMenuActions;

import java.awt.event.MouseEvent;

public class DeviceNotesButton extends ButtonBase {

	public DeviceNotesButton() {
		super("/talberen/resources/ico_manual_notes", "Device Notes",
				"View Notes");
	}

	@Override
	public void doAction(MouseEvent e) {
		DeviceMenuActions.showInfoDialog();
	}
}
