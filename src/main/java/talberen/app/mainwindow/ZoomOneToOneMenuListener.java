/*
 * Menu listener that passes "zoom1x1" to BaseAction.externalActionPerformed, zooms MainWindow's
 * canvas by 1.0, and puts okIcon on the 1x zoom item.
 */
package talberen.app.mainwindow;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOneToOneMenuListener implements ActionListener {
    final MainWindow mainWindow;

    ZoomOneToOneMenuListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("zoom1x1", this);
        this.mainWindow.canvasPanel.zoom(1.0D);
        this.mainWindow.zoom1Menu.setIcon(this.mainWindow.okIcon);
        // Clearing the 2x and 4x items leaves the check icon only on the level just chosen.
        this.mainWindow.zoom2Menu.setIcon(null);
        this.mainWindow.zoom4Menu.setIcon(null);
    }
}
