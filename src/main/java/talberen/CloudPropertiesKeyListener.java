/*
 * After each key release, enables OK only while the user field and the password field both hold at
 * least one character; clearing either one disables it again.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CloudPropertiesKeyListener extends KeyAdapter {
	final CloudServerPropertiesDialog	dialog;

	CloudPropertiesKeyListener(CloudServerPropertiesDialog d1) {
		dialog = d1;
	}

	@Override
	public void keyReleased(final KeyEvent ke) {
		super.keyReleased(ke);
		dialog.okButton.setEnabled(!dialog.userTextField.getText().isEmpty()
				&& dialog.passwordField.getPassword().length != 0);
	}
}
