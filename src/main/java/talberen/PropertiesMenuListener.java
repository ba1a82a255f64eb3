/*
 * Opens the viewer's properties dialog when its menu item is chosen, calling it directly on the
 * event thread.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PropertiesMenuListener implements ActionListener {
    final ScenePanel viewer;

    PropertiesMenuListener(ScenePanel viewer) {
        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("openPropertiesMenu", this);
        viewer.displayPropertiesDialog();
    }
}
