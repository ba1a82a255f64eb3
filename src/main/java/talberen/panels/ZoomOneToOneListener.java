/*
 * When the button fires, reports the action by the button's name and then sets the image edit
 * dialog's canvas zoom to 1.0.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOneToOneListener implements ActionListener {

    final ImageEditDialog dialog;

    ZoomOneToOneListener(ImageEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("zoomOneToOneButton", this);
        dialog.canvasPanel.zoom(1.0);
    }
}
