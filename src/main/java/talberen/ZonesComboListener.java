/*
 * Rechecks every row when another zone is chosen in the combo. Rows whose object has no name get
 * fresh default names for the new zone, rows with an empty name fall back to the object's name,
 * and edited names are kept. Each row's locked flag is then set against the new zone, and
 * duplicate names hide and deselect rows as in the dialog.
 */
package talberen;

import com.experitest.image.ImageItem;
import com.experitest.talberen.model.ElementModel;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

class ZonesComboListener implements ActionListener {
    final ZoneElementsDialog dialog;

    ZonesComboListener(ZoneElementsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction
                .externalActionPerformed("zonesCombo", this);
        ImageObjectItem AdapterObject = null;
        boolean isNameExist = false;
        int i = 0;
        String newZoneName = dialog.zonesCombo.getSelectedItem().toString();
        ImageItem currentZone = ElementModel.getInstance().getZone(newZoneName);
        ArrayList<Boolean> needSelected = new ArrayList<Boolean>();
        // Clearing generated names first keeps findNextDefaultNameToZone from counting them, so
        // the defaults are rebuilt from the lowest free number.
        for (ImageObjectItem imgObject : dialog.AdapterObjects) {
            if (null == imgObject.element.getName()) {
                imgObject.name = null;
            }
        }
        for (ImageObjectItem imgObject : dialog.AdapterObjects) {
            isNameExist = false;
            String curName = imgObject.name;
            boolean lockedBefore = imgObject.locked;
            boolean hiddenBefore = imgObject.hidden;
            if (imgObject.element.getName() == null) {
                curName = dialog.findNextDefaultNameToZone(currentZone);
            } else if (curName == null || curName.isEmpty()) {
                curName = imgObject.element.getName();
            }
            imgObject.name = curName;



                isNameExist =   dialog.isNameExistInZone(curName, currentZone);
            imgObject.locked = isNameExist;
            // Records whether the row was locked or hidden before, so it can be reselected once it
            // is clear.
            needSelected.add((lockedBefore || hiddenBefore));
        }

        i = 0;
        for (ImageObjectItem imgObject : dialog.AdapterObjects) {
            boolean isDuplicated = false;
            String curName = imgObject.name;
            isDuplicated = !((ElementsTableModel) dialog.elementsTable.getModel())
                    .isAvailableName(curName);
            if (isDuplicated || imgObject.locked)
               {
                imgObject.selected = false;
            } else if (needSelected.get(i)) {
                imgObject.selected = true;
            }
            imgObject.hidden = isDuplicated;
            i++;
        }
    }
}
