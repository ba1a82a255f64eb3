package talberen.app.devicepanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/** Shows the close button's border only while the mouse is over it. */
class ButtonMouseListener extends MouseAdapter {

	@Override
	public void mouseEntered(MouseEvent e) {
		if (e.getComponent() instanceof AbstractButton) {
			((AbstractButton) e.getComponent()).setBorderPainted(true);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (e.getComponent() instanceof AbstractButton) {
			((AbstractButton) e.getComponent()).setBorderPainted(false);
		}
	}
}
