/*
 * Mouse handling for ButtonBase. A click on an enabled button flashes its background and runs
 * doAction. Hovering swaps between the focused and not-focused icons from the button's icon map
 * and shows or hides the shared border.
 */
package talberen.manual.buttons.infrastructure;

import talberen.manual.buttons.ButtonHelper;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;


class ButtonMouseListener implements MouseListener {
	final ButtonBase button;

	ButtonMouseListener(ButtonBase button) {
		this.button = button;
	}

	public void mouseClicked(MouseEvent e) {
		if (this.button.isEnabled()) {
			ButtonHelper.flashBackground(this.button);
			this.button.doAction(e);
		}
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Icons are looked up by fixed string keys; a key missing from the map yields null, which
	 * clears that icon.
	 */
	public void mouseEntered(MouseEvent e) {
		if (this.button.isEnabled()) {
			this.button.setIcon(this.button.getIcons().get(
					"focusedIcon"));
			this.button.setDisabledIcon(this.button.getIcons().get(
					"disabledFocusedIcon"));
			this.button.setBorderPainted(true);
			this.button.setBorder(ButtonBase.BORDER);
		}
	}

	public void mouseExited(MouseEvent e) {
		if (this.button.isEnabled()) {
			this.button.setBorder(null);
			this.button.setBorderPainted(false);
			this.button.setIcon(this.button.getIcons().get(
					"notFocusedIcon"));
			this.button.setDisabledIcon(this.button.getIcons().get(
					"disabledNotFocusedIcon"));
			this.button.setBackground(null);
		}
	}
}
