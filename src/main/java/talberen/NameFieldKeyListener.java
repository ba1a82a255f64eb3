/*
 * Re-checks the owning dialog's OK button on every key release, passing the name field's current
 * text to it.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NameFieldKeyListener extends KeyAdapter {
    final AddIosDeviceDialog owner;

    NameFieldKeyListener(AddIosDeviceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent ev) {
        String name = this.owner.nameTextField.getText();
        this.owner.enableDisableOkButton(name);
    }
}
