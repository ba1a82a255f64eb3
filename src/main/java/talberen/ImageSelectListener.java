/*
 * Tracks the selection in ImageSelectDialog's list: a lead index of -1 is ignored, leaving button
 * and selection as they were; otherwise the OK button is enabled and that row's object becomes
 * selectedImg.
 */
package talberen;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ImageSelectListener implements ListSelectionListener {
    final ImageSelectDialog dialog;
    ImageSelectListener(ImageSelectDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        ListSelectionModel lsm = (ListSelectionModel) listSelectionEvent.getSource();
        int row = lsm.getLeadSelectionIndex();
        if (row != -1) {
            dialog.okButton.setEnabled(true);
            dialog.selectedImg = dialog.model.getObj(row);
        }
    }
}
