/*
 * Closes the scene viewer's dialog when the Done menu item is chosen, after reporting the action.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DoneMenuListener implements ActionListener {
    final ScenePanel viewer;

    DoneMenuListener(ScenePanel viewer) {
        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("doneMenuItem", this);
        // The viewer may have no dialog, and in that case nothing is disposed.
        if (this.viewer.dialog != null) {
            this.viewer.dialog.dispose();
        }
    }
}
