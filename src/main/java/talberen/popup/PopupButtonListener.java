/*
 * Keeps a reference to its owning PopupButton, but its action handler ignores the event.
 */
package talberen.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupButtonListener implements ActionListener {
    final PopupButton owner;

    PopupButtonListener(PopupButton button) {
        this.owner = button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

}
