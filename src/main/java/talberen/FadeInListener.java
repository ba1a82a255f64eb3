/*
 * Timer tick that raises a toast's opacity by 0.05 each time, starting from 0 and stopping its
 * timer at a cap of 0.8.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class FadeInListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        opacity += .05f;
        toast.setOpacity(Math.min(opacity, .80f));
        // Float steps may not land exactly on 0.8, so the check uses >= and Math.min caps the
        // value; this takes about 16 ticks.
        if (opacity >= .80f) {
            timer.stop();
        }
    }
    private float opacity;
    final Timer timer;
    final Toast toast;

    FadeInListener(Toast toast, Timer timer) {
        this.toast = toast;
        this.timer = timer;
        opacity = 0.0f;
    }
}
