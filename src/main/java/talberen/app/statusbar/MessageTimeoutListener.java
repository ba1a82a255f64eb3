package talberen.app.statusbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Action of the message timer; currently does nothing. */
class MessageTimeoutListener implements ActionListener {

    final StatusPanel panel;

    MessageTimeoutListener(StatusPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

}
