package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Re-checks the typed device name (enables OK only for a valid, free name). */
class NameKeyListener extends KeyAdapter {
	final DevicePropertiesDialog dialog;

	NameKeyListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		dialog.enableDisableOkButton(dialog.getDeviceName());
	}
}
