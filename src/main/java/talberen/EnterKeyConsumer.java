/*
 * Consumes Enter key presses on the component it is attached to, so the component does not act on
 * Enter; every other key passes through untouched.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyConsumer extends KeyAdapter {
	final ElementUiApiCallDialog	dialog;

	EnterKeyConsumer(final ElementUiApiCallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		if (KeyEvent.VK_ENTER == e.getKeyCode()) {
			e.consume();
		}
	}
}
