/*
 * Timer tick that lowers a toast's opacity by 0.05 each time from 0.8; once it reaches zero the
 * timer stops and the toast is hidden and disposed.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class FadeOutListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        opacity -= .05f;
        // Float steps can overshoot below zero, so the value passed is clamped at 0.
        toast.setOpacity(Math.max(opacity, 0));
        if (opacity <= 0) {
            timer.stop();
            toast.setVisible(false);
            toast.dispose();
        }
    }
    private float opacity;
    final Timer timer;
    final Toast toast;

    FadeOutListener(Toast toast, Timer timer) {
        this.toast = toast;
        this.timer = timer;
        opacity = .80f;
    }
}
