/*
 * Table model over a list of ImageObjectItem rows, shown as a selection checkbox, an editable name
 * and a read-only image. Column indexes come from ElementColumn and headers come from a message
 * array, so that array needs one entry per column. The list is held by reference, so the items
 * edited here and by the dialog's listeners are the same objects. locked and hidden are read here
 * but set elsewhere.
 */
package talberen;

import com.experitest.utils.Messages;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

class ElementsTableModel extends AbstractTableModel {
    /**
     * getRowCount reports zero rows while this is null.
     */
    ArrayList<ImageObjectItem> objects = null;
    private static String[] columns = Messages
            .getStringArray("extractMultipleElementsDialog.ColumnNames[]");

    public ElementsTableModel(final ArrayList<ImageObjectItem> imgObjAdapters) {
        this.objects = imgObjAdapters;
    }

    /**
     * Replaces the list reference; no table event is fired here.
     */
    public void setNewObjects(ArrayList<ImageObjectItem> newObjects) {
        objects = newObjects;
    }

    public ImageObjectItem getObjAdapter(final int row) {
        return objects.get(row);
    }

    /**
     * Counts the rows carrying this name, the row itself included, so a name is available while at
     * most one row uses it. For names [a, a, b], a gives false and b gives true.
     */
    public boolean isAvailableName(final String name) {
        int j = 0;
        for (ImageObjectItem imgObject : objects) {
            if (name.equals(imgObject.name)) {
                j++;
            }
        }
        if (j > 1) {
            return false;
        }
        return true;
    }

    @Override
    public String getColumnName(final int column) {
        return columns[column];
    }

    public boolean isConflictValue(final int row) {
        return objects.get(row).locked;
    }

    public boolean isDuplicateValue(final int row) {
        return objects.get(row).hidden;
    }

    @Override
    public int getRowCount() {
        return (objects == null) ? 0 : objects.size();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public Object getValueAt(final int row, final int column) {
        Object value = null;
        if (column == ElementColumn.SELECTED.value) {
            value = objects.get(row).selected;
        } else if (column == ElementColumn.NAME.value) {
            value = objects.get(row).name;
        } else if (column == ElementColumn.IMAGE.value) {
            value = objects.get(row).element.getImage();
        }
        return value;
    }

    @Override
    public void setValueAt(final Object value, final int row, final int column) {

        ImageObjectItem imageObjItem = objects.get(row);
        // A locked row keeps its selection: the checkbox value is dropped, though the cell update
        // event still fires.
        if (column == ElementColumn.SELECTED.value) {
            if (!imageObjItem.locked) {
                imageObjItem.selected = (Boolean) value;
            }
        } else if (column == ElementColumn.NAME.value) {
            imageObjItem.name = (String) value;
        } else {
            return;
        }
        fireTableCellUpdated(row, column);
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        if (column == ElementColumn.IMAGE.value) {
            return false;
        }
        return true;
    }

    @Override
    public Class getColumnClass(final int column) {
        Class value = null;
        if (column == ElementColumn.SELECTED.value) {
            value = Boolean.class;
        } else if (column == ElementColumn.NAME.value) {
            value = String.class;
        } else if (column == ElementColumn.IMAGE.value) {
            value = ImageIcon.class;
        }
        return value;
    }
}
