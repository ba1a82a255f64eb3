/*
 * Cycles a status label through the panel's icon array, advancing one icon per action event and
 * keeping the shared index on the panel.
 */
package talberen.app.statusbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Advances the busy animation to its next icon. */
class BusyIconListener implements ActionListener {

    final StatusPanel panel;

    BusyIconListener(StatusPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Wraps to 0 after the last icon (with 4 icons, index 3 becomes 0); an empty array makes
        // the remainder throw ArithmeticException.
        panel.busyIconIndex = (panel.busyIconIndex + 1) % panel.busyIcons.length;
        panel.statusAnimationLabel.setIcon(panel.busyIcons[panel.busyIconIndex]);
    }

}
