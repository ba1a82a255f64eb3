/*
 * Mouse handling for PopupToggleButton: an enabled button runs doAction on click and hands hover
 * styling to the button's own enter and exit methods.
 */
package talberen.manual.buttons.infrastructure;

import talberen.lnf.LnfConfig;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class PopupToggleMouseListener implements MouseListener {
	final PopupToggleButton button;

	PopupToggleMouseListener(PopupToggleButton button) {
		this.button = button;
	}

	public void mouseClicked(MouseEvent e) {
		if (!button.isEnabled())
			return;
		// Uses the button's isSelected field, not the Swing model, to decide whether to tint the
		// background with the line colour before the action runs.
		if (button.isSelected)
			button.setBackground(LnfConfig.getInstance().getLineColor());
		button.doAction(e);
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		if (button.isEnabled()) {
			button.mouseEnteredLookAndFeel(button.isSelected);
		}
	}

	public void mouseExited(MouseEvent e) {
		if (button.isEnabled()) {
			button.mouseExitLookAndFeel();
		}
	}
}
