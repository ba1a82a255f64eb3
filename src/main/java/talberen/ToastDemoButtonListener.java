/*
 * Demo button handler: each click builds a new Toast with the text "testing" and the short
 * duration, then displays it.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.image.ToastDuration;

class ToastDemoButtonListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent evt) {
        new Toast("testing", ToastDuration.LENGTH_SHORT).display();
    }
    final ToastDemoFrame frame;

    ToastDemoButtonListener(ToastDemoFrame frame) {
        this.frame = frame;
    }
}
