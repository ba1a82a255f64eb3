/*
 * After each key release, enables the cloud dialog's OK button only while both the user name field
 * and the password field hold at least one character.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CloudCredentialsKeyListener extends KeyAdapter {
    CloudCredentialsKeyListener(final CloudServerPropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent keyevent) {
        super.keyReleased(keyevent);
        dialog.okButton.setEnabled(!dialog.userTextField.getText().isEmpty()
                &&
                dialog.passwordField.getPassword().length != 0);

    }
    final CloudServerPropertiesDialog dialog;
}
