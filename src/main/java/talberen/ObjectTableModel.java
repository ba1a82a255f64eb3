/*
 * Supplies a Swing table with the image elements of the current ElementZone. It leaves out the
 * element whose id matches original and, when a filter string is set, keeps only matches, ranked
 * by where the text appears. Each row lookup rebuilds the filtered list instead of caching it, so
 * rows follow the zone's current contents. Selection is an index into that list, and renames go
 * through setValueAt.
 */
package talberen;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageHolder;
import com.experitest.image.ImageObject;
import com.experitest.image.ZoneObject;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ElementZone;
import com.experitest.utils.Messages;

@SuppressWarnings("serial")
class ObjectTableModel extends AbstractTableModel implements ListSelectionListener {

    public ObjectTableModel(ImageObject original) {
        this.original = original;
    }

    /**
     * Index into the filtered list; -1 means nothing is selected, and setObjects restores it.
     */
    private int currentObjIndex = -1;
    private ListSelectionModel selectionModel = null;
    private String filterString = null;
    /**
     * Compared by id in filterObjects; null turns the exclusion off.
     */
    ImageObject original = null;

    private ElementZone currentZone = null;

    private static String[] columns = Messages.getStringArray("imageSelectTable.ColumnNames[]");

    public void setOriginalObj(ImageObject obj){
    	original = obj;
    }

	public int getColumnCount() {
        return columns.length;

    }

    public int getRowCount() {
        if (getCurrentZone() == null) return 0;
        return filterObjects(getFilterObjects()).size();
    }

    /**
     * With filter "btn", "btnOk" matches the first pass and "okBtn" the second. An element named
     * "label" is kept only if one of its holders' originator names contains "btn". The result is
     * btnOk, okBtn, label, and elements that don't match are dropped. Comparisons ignore case, and
     * each pass removes its matches from filtered, so nothing appears twice.
     */
    private ArrayList<ImageElement> filterObjects(ArrayList<ImageElement> objs){
    	ArrayList<ImageElement> filtered = new ArrayList<ImageElement>();
    	ArrayList<ImageElement> startWith = new ArrayList<ImageElement>();

    	for (ImageElement e : new ArrayList<ImageElement>(objs)){
    		if (original != null && original.getId() == e.getId()) continue;
    		filtered.add(e);
    	}

    	if (filterString == null || filterString.isEmpty()) return filtered;

    	for (ImageElement e : new ArrayList<ImageElement>(filtered)){
    		if (e.getName().toLowerCase().startsWith(filterString.toLowerCase())){
        		startWith.add(e);
        		filtered.remove(e);
    		}
    	}

    	for (ImageElement e : new ArrayList<ImageElement>(filtered)){
    		if (e.getName().toLowerCase().contains(filterString.toLowerCase())){
        		startWith.add(e);
        		filtered.remove(e);
    		}
    	}

    	for (ImageElement e : new ArrayList<ImageElement>(filtered)){
    		for (ImageHolder h : e.getHolders()){
	    		if (h.getOriginator().name().toLowerCase().contains(filterString.toLowerCase())){
	        		startWith.add(e);
	    			filtered.remove(e);
	    			break;
	    		}
    		}
    	}

    	return startWith;
    }


    private ArrayList<ImageElement> getFilterObjects(){
    	return filterObjects(getCurrentZone().getElements());
    }




    public String getColumnName(int columnIndex) {
        return columns[columnIndex];
    }

    public int getObjectIndex(ImageObject obj){
    	if (obj == null) return -1;
    	ArrayList<ImageElement> filtereElements = getFilterObjects();
    	for (int i=0;i<filtereElements.size(); i++){
    		if (filtereElements.get(i).equals(obj)){
    			return i;
    		}
    	}
    	return -1;
    }


	/**
	 * Returns the whole ImageElement for every column, leaving the renderer to pick what each
	 * column shows.
	 */
	public Object getValueAt(final int rowIndex, final int columnIndex) {

        if (getCurrentZone() == null) return null;

        return filterObjects(getFilterObjects()).get(rowIndex);
    }

    /**
     * Only a non-empty value in column 0 attempts a rename. A successful rename marks the zone
     * modified and notifies AppContext2 and ElementModel. The row-updated event fires in every
     * case. Because isCellEditable always returns false, a JTable won't send edits here, so calls
     * must come from code.
     */
    public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
        if (columnIndex == 0 && (value != null && !value.toString().isEmpty())) {
        	ArrayList<ImageElement> objs = filterObjects(getFilterObjects());
        	if (objs.size() <= rowIndex) return;
        	ImageElement obj = objs.get(rowIndex);
            if (obj.rename(value.toString(), true, false)) {
                getCurrentZone().setModified(true);
                AppContext2.getInstance().zoneChanged(getCurrentZone());
                ElementModel.getInstance().elementChanged(obj);
            }

        }
        fireTableRowsUpdated(rowIndex, rowIndex);

    }

    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return BufferedImage.class;
        }
        return null;
    }

    public void setObjects(ElementZone model) {
    	currentZone = model;
        currentObjIndex = -1;
        fireTableDataChanged();
    }

    /**
     * Needs a current zone; with none, getObjects is called on null and throws.
     */
    public boolean isObjEditable(ImageObject obj){
    	for (ZoneObject o : currentZone.getObjects()){
    		if (obj.equals(o)) return true;
    	}
    	return false;
    }

    public boolean isCellEditable(int aRowIndex, int aColumnIndex) {
        return false;
    }

    public ImageElement getCurrentObj() {
        if (currentObjIndex == -1) return null;
        return getFilterObjects().get(currentObjIndex);
    }



    /**
     * Out-of-range values are ignored and keep the previous index.
     */
    public void setSelection(int selection) {
        if (selection < 0) return;
        if (selection >= getFilterObjects().size()) return;
        currentObjIndex = selection;
    }


	public void valueChanged(ListSelectionEvent e) {

    }



	public void updateFilter(String s){
		filterString = s;
		fireTableDataChanged();
	}


	public void setSelectionModel(ListSelectionModel tableSelectionModel){
		selectionModel = tableSelectionModel;
	}


	/**
	 * setSelectionModel must have been called first, or selectionModel is still null.
	 */
	public void clearSelection() {
		selectionModel.clearSelection();
	}

	public ElementZone getCurrentZone() {
		return currentZone;
	}
}
