/*
 * Standalone launch of the switch-window dialog as a modal dialog on a new frame; closing the
 * dialog exits the JVM.
 */
package talberen;

import javax.swing.JFrame;

final class SwitchWindowLauncher implements Runnable {

    @Override
    public void run() {

        SwitchWindowDialog dialog = new SwitchWindowDialog(new JFrame(), true);
        dialog.addWindowListener(new ExitOnCloseListener2());
        dialog.setVisible(true);

    }
}
