/*
 * When the button fires, reports the action by the button's name and then zooms the image edit
 * dialog's canvas by a factor of 4.0.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOneToFourListener implements ActionListener {

    final ImageEditDialog dialog;

    ZoomOneToFourListener(ImageEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("zoomOneToFourButton", this);
        dialog.canvasPanel.zoom(4.0);
    }
}
