/*
 * Shows a LayoutTest's elements in a Swing table, caching them as a row-by-column string array
 * whose columns come from LayoutTest's static field list. Edits, additions and deletions change
 * both the cached array and the LayoutTest, keyed by each row's "id" cell, and then fire the
 * matching table event.
 */
package talberen.tablemodel;

import com.experitest.image.layoutTest.LayoutTest;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

public class LayoutElementsTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 6597544003263675825L;
	private String[] allElementsFields;
	private String[][] elementsData;
	private LayoutTest layoutTestData;

	public LayoutElementsTableModel(LayoutTest layoutTestData) {
		this.layoutTestData = layoutTestData;
		allElementsFields = LayoutTest.getAllElementsFields();
		// A null LayoutTest leaves the cache null, which getRowCount reports as zero rows.
		elementsData = (layoutTestData == null) ? null : layoutTestData.getAllElementsData();
	}

	public void setLayoutTestData(LayoutTest layoutTestData) {
		this.layoutTestData = layoutTestData;
		fireTableStructureChanged();
	}

	public Class<?> getColumnClass(int columnIndex) {
		// The column type is chosen by header name, ignoring case; every column other than zone
		// and element is a String.
		if ("zone".equalsIgnoreCase(allElementsFields[columnIndex])) {
			return String[].class;
		} else if ("element".equalsIgnoreCase(allElementsFields[columnIndex])) {
			return Collection.class;
		} else {
			return String.class;
		}
	}

	/**
	 * Reloads the cache from the current LayoutTest before notifying, so row count and cells match
	 * the new source.
	 */
	public void fireTableStructureChanged() {
		if (layoutTestData == null) {
			elementsData = null;
		} else {
			elementsData = layoutTestData.getAllElementsData();
		}
		super.fireTableStructureChanged();
	}

	@Override
	public String getColumnName(int column) {
		return allElementsFields[column];
	}

	@Override
	public int getColumnCount() {
		return allElementsFields.length;
	}

	@Override
	public int getRowCount() {
		if (elementsData == null)
			return 0;
		else
			return elementsData.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if ((layoutTestData == null) || (elementsData == null) || (rowIndex > elementsData.length) || rowIndex < 0 || columnIndex < 0) {
			return null;
		}

		// With the earlier check, any index at or past the row count returns null.
		if (rowIndex >= elementsData.length) {
			return null;
		}

		if ("zone".equals(allElementsFields[columnIndex])) {
			return elementsData[rowIndex][columnIndex];
		} else {
			return elementsData[rowIndex][columnIndex];
		}
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if ("zone".equals(allElementsFields[columnIndex])) {
			// A zone value is stored only when non-null and different, but the LayoutTest update
			// below runs either way.
			if (aValue != null && !aValue.equals(elementsData[rowIndex][columnIndex]))
				elementsData[rowIndex][columnIndex] = (String) aValue;
		} else if ("element".equals(allElementsFields[columnIndex])) {
			elementsData[rowIndex][columnIndex] = (String) aValue;
		} else
			elementsData[rowIndex][columnIndex] = (String) aValue;
		// The row's id, found at the position of the "id" header, tells the LayoutTest which
		// element gets this column's new value.
		layoutTestData.setElementsData(elementsData[rowIndex][Arrays.asList(allElementsFields).indexOf("id")],
				getColumnName(columnIndex), (String) aValue);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if ("id".equalsIgnoreCase(allElementsFields[columnIndex])) {
			return false;
		} else {
			return true;
		}
	}

	public void addNew() {
		String newElemId = layoutTestData.addNewElement();
		addNew(newElemId);
	}

	/**
	 * Appends the LayoutTest's record for the given id as the last row and fires an insert for
	 * that one index.
	 */
	public void addNew(String newElemId) {
		String[] elementsData = layoutTestData.getSingleElementData(newElemId);
		this.elementsData = Arrays.copyOf(this.elementsData, this.elementsData.length + 1);
		this.elementsData[this.elementsData.length - 1] = elementsData;
		fireTableRowsInserted(this.elementsData.length - 1, this.elementsData.length - 1);
	}

	public void deleteRow(int row) {
		String id = elementsData[row][Arrays.asList(allElementsFields).indexOf("id")];
		layoutTestData.removeElement(id);
		// Shifts later rows up one slot, then drops the duplicated last entry; with 4 rows,
		// deleting row 1 copies rows 2-3 into 1-2 and leaves 3 rows.
		System.arraycopy(elementsData, row + 1, elementsData, row, elementsData.length - 1 - row);
		elementsData = Arrays.copyOf(elementsData, elementsData.length - 1);
		fireTableRowsDeleted(row, row);
	}
	
	public Set<String> getReferenced(int[] rowIndexSelectedArray) {
		String[] ids = new String[rowIndexSelectedArray.length];
		for (int i=0; i<rowIndexSelectedArray.length; i++)
			ids[i] = elementsData[rowIndexSelectedArray[i]][Arrays.asList(allElementsFields).indexOf("id")];
		return layoutTestData.getElementsUsed(ids);
	}

	public void deleteRows(int[] rowIndexSelectedArray) {
		int i=0;
		for (int row : rowIndexSelectedArray) {
			// Each earlier deletion moves later rows up one, so subtracting the count removed so
			// far maps original to current indexes; indexes must be ascending, e.g. [1,3] deletes
			// row 1, then current row 2.
			row -= i++;
			String id = elementsData[row][Arrays.asList(allElementsFields).indexOf("id")];
			layoutTestData.removeElement(id);
			System.arraycopy(elementsData, row + 1, elementsData, row, elementsData.length - 1 - row);
			elementsData = Arrays.copyOf(elementsData, elementsData.length - 1);
		}
		// One event spans the first through last selected original index; the array must hold at
		// least one index.
		fireTableRowsDeleted(rowIndexSelectedArray[0], rowIndexSelectedArray[rowIndexSelectedArray.length - 1]);
	}

	public String[] getDataForRow(int row) {
		// Returns the cached row itself, so changes to it alter table cells without reaching the
		// LayoutTest.
		return elementsData[row];
	}
	
	public boolean verify(List<String> errors) {
		if (elementsData == null || elementsData.length == 0) {
			errors.add("There are no elements in the layout");
			return false;
		}
		return true;
	}

}
