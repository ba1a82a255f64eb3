/*
 * Menu listener that passes "zoom1x2" to BaseAction.externalActionPerformed, zooms MainWindow's
 * canvas by 2.0, and puts okIcon on the 2x zoom item.
 */
package talberen.app.mainwindow;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOneToTwoMenuListener implements ActionListener {
    final MainWindow mainWindow;

    ZoomOneToTwoMenuListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("zoom1x2", this);
        this.mainWindow.canvasPanel.zoom(2.0D);
        // Clearing the 1x and 4x items leaves the check icon only on the level just chosen.
        this.mainWindow.zoom1Menu.setIcon(null);
        this.mainWindow.zoom2Menu.setIcon(this.mainWindow.okIcon);
        this.mainWindow.zoom4Menu.setIcon(null);
    }
}
