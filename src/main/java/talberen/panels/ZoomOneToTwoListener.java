/*
 * When the button fires, reports the action by the button's name and then zooms the image edit
 * dialog's canvas by a factor of 2.0.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOneToTwoListener implements ActionListener {

    final ImageEditDialog dialog;

    ZoomOneToTwoListener(ImageEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("zoomOneToTwoButton", this);
        dialog.canvasPanel.zoom(2.0);
    }
}
