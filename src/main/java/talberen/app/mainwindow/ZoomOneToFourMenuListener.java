/*
 * Menu listener that passes "zoom1x4" to BaseAction.externalActionPerformed, zooms MainWindow's
 * canvas by 4.0, and puts okIcon on the 4x zoom item.
 */
package talberen.app.mainwindow;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOneToFourMenuListener implements ActionListener {
    final MainWindow mainWindow;

    ZoomOneToFourMenuListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("zoom1x4", this);
        this.mainWindow.canvasPanel.zoom(4.0D);
        // Clearing the other two items leaves the check icon only on the level just chosen.
        this.mainWindow.zoom1Menu.setIcon(null);
        this.mainWindow.zoom2Menu.setIcon(null);
        this.mainWindow.zoom4Menu.setIcon(this.mainWindow.okIcon);
    }
}
