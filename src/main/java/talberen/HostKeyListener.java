/*
 * Re-runs the add-device dialog's name validation on every key release; pressed and typed events
 * do nothing, so the check sees the field's updated text.
 */
package talberen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class HostKeyListener implements KeyListener {
	HostKeyListener(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void keyTyped(KeyEvent e) {}

	@Override
	public void keyReleased(KeyEvent arg0) {
		dialog.validateName(dialog.accessNameTextField().getText());
	}

	@Override
	public void keyPressed(KeyEvent e) {}
	
	final AddWPDeviceDialog dialog;
}
