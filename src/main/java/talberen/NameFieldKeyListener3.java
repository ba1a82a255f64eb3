/*
 * Keeps the selected device's name in step with the name field: on each key release it validates
 * the text and stores it as the middle value of the devs entry at the name combo's index.
 */
package talberen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class NameFieldKeyListener3 implements KeyListener {
	NameFieldKeyListener3(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyTyped(KeyEvent arg0) {}

	@Override
	public void keyReleased(KeyEvent arg0) {
		String name = dialog.accessNameTextField().getText();
		dialog.validateName(dialog.accessNameTextField().getText());
		int currentIndex = dialog.nameListCombo.getSelectedIndex();
		// An index of -1 means nothing is selected, so the text is validated but not stored.
		if (currentIndex >= 0) {
			dialog.devs.get(currentIndex).setMiddle(name);
			// The index is captured before updateNames and then reapplied, so the same entry stays
			// selected.
			dialog.updateNames();
			dialog.nameListCombo.setSelectedIndex(currentIndex);
		}
	}

	@Override
	public void keyPressed(KeyEvent arg0) {}

	final AddWPDeviceDialog dialog;
}
