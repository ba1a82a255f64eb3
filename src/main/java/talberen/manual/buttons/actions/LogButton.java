/*
 * Plain button that downloads the device log through DeviceMenuActions on click; the mouse event
 * itself is unused.
 */
package talberen.manual.buttons.actions;

import talberen.manual.buttons.infrastructure.ButtonBase;
import talberen.panels.DeviceMenuActions;

import java.awt.event.MouseEvent;

public class LogButton extends ButtonBase {

	public LogButton() {
		super("/talberen/resources/ico_log", "Log",
				"Add log");
	}

	@Override
	public void doAction(MouseEvent e) {
		DeviceMenuActions.downloadDeviceLog();
	}
}
