/*
 * Recomputes row flags after a name is edited in the elements table, and handles only NAME column
 * events. The edited row's locked flag is checked against the zone chosen in the combo. Every row
 * is then checked for duplicate names, which sets hidden and clears selected, directly in the
 * dialog's shared item list.
 */
package talberen;

import com.experitest.image.ImageItem;
import com.experitest.talberen.model.ElementModel;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ElementsTableListener implements TableModelListener {
    final ZoneElementsDialog dialog;

    ElementsTableListener(ZoneElementsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void tableChanged(final TableModelEvent e) {
        ImageObjectItem imgObject = null;
        int i = 0;
        boolean isNameExist = false;
        int row = e.getFirstRow();
        if (e.getColumn() != ElementColumn.NAME.value) {
            return;
        }
        // The model stores the new name before firing the event, so curName is the edited value.
        imgObject = ((ElementsTableModel) e.getSource()).getObjAdapter(row);
        String curName = imgObject.name;
        boolean lockedBefore = imgObject.locked;
        boolean hiddenBefore = imgObject.hidden;
        String newZoneName = dialog.zonesCombo.getSelectedItem().toString();
        ImageItem currentZone = ElementModel.getInstance()
                .getZone(newZoneName);

            isNameExist = dialog.isNameExistInZone(curName, currentZone);
        imgObject.locked = isNameExist;
        i = 0;
        for (ImageObjectItem imageObjectWithConflict : dialog.AdapterObjects) {
            boolean isDuplicated = false;
            String objectWithConflictName = imageObjectWithConflict.name;
            isDuplicated = !((ElementsTableModel) dialog.elementsTable.getModel())
                    .isAvailableName(objectWithConflictName);
            if (isDuplicated || imageObjectWithConflict.locked) {
                imageObjectWithConflict.selected = false;
            } else if (hiddenBefore || lockedBefore) {
                imageObjectWithConflict.selected = true;
            }
            imageObjectWithConflict.hidden = isDuplicated;
            i++;
        }
    }
}
