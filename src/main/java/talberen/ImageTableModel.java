/*
 * Backs a Swing table with a growing list of image entries, one row per entry, showing each
 * entry's name in the first column and its image in every other column. The header labels and the
 * column count both come from one localized string array.
 */
package talberen;

import com.experitest.image.ImageEntry;
import com.experitest.utils.Messages;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

class ImageTableModel extends AbstractTableModel {

    private static String[] COLUMNS = Messages
            .getStringArray("imageSelectTable.ColumnNames[]");

    private ArrayList<ImageEntry> objects = new ArrayList<ImageEntry>();

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }
    @Override
    public int getRowCount() {
        return objects.size();
    }


    /**
     * Any column other than 0 returns the image, matching the BufferedImage class that
     * getColumnClass reports for those columns.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return objects.get(rowIndex).getImageObject().getName();
        } else {
            return objects.get(rowIndex).getImageObject().getImage();
        }
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return String.class;
        } else {
            return BufferedImage.class;
        }
    }

    /**
     * Rows are only ever appended, so the insert event names just the new last index: with 3
     * entries already held, it fires rows 3 to 3.
     */
    public void addObject(ImageEntry obj) {
        this.objects.add(obj);
        this.fireTableRowsInserted(objects.size() - 1, objects.size() - 1);
    }

    public ImageEntry getObj(int index) {
        return objects.get(index);
    }

}
