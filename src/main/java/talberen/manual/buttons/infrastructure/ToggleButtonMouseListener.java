/*
 * Mouse handling for ToggleButtonBase: a click runs the action and then applies pressed or
 * released styling, and hovering updates icons and border.
 */
package talberen.manual.buttons.infrastructure;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ToggleButtonMouseListener implements MouseListener {
	final ToggleButtonBase button;

	ToggleButtonMouseListener(ToggleButtonBase button) {
		this.button = button;
	}

	/**
	 * By the time mouseClicked fires, Swing has already toggled the selection, so doAction sees
	 * the new state and may call actionFailed to switch it back before styling.
	 */
	public void mouseClicked(MouseEvent e) {
		button.doAction(e);

		if (button.getModel().isSelected()) {
			button.buttonPressed();
		} else {
			button.buttonReleased();
		}
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		if (button.isEnabled()) {
			button.mouseEnteredLookAndFeel(button.getModel().isSelected());
		}
	}

	public void mouseExited(MouseEvent e) {
		if (button.isEnabled()) {
			button.mouseExitLookAndFeel();
			button.setBackground(null);
		}
	}
}
