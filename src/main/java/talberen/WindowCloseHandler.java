/*
 * Sends each window-closing event to the shared ExitAction, passing a null event, instead of
 * closing the window itself.
 */
package talberen;

import talberen.actions.ExitAction;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler extends WindowAdapter {
    final TalbeRenApp app;
    WindowCloseHandler(TalbeRenApp app) {
        this.app = app;
    }
    @Override
    public void windowClosing(WindowEvent e) {
        if (true) {
            ExitAction.getInstance().actionPerformed(null);
        }
    }
}
