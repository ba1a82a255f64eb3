/*
 * Listener for MainWindow's zoomToFitButton that passes "zoomToFit" to
 * BaseAction.externalActionPerformed and copies the button's selected state into the canvas
 * panel's fit-to-screen setting.
 */
package talberen.app.mainwindow;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomToFitAction implements ActionListener {
    final MainWindow mainWindow;

    ZoomToFitAction(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("zoomToFit", this);
        this.mainWindow.canvasPanel.setFitToScreen(this.mainWindow.zoomToFitButton.isSelected());
        // Only when the button is selected is the fit zoom computed; the factor returned by
        // zoomToFit is then stored on the canvas's selected box.
        if (this.mainWindow.zoomToFitButton.isSelected()) {
            double zoomFactor = this.mainWindow.canvasPanel.zoomToFit();
            this.mainWindow.canvasPanel.getSelectedBox().setZoomFactor(zoomFactor);
        }
    }
}
