/*
 * Shows a LayoutTest's rules in a Swing table, caching rows as a string array whose columns come
 * from LayoutTest's static test field list, and keys LayoutTest updates on each row's "id" cell.
 * Only the name column is editable in the table, while setRuleData replays a whole row through
 * setValueAt so each value also reaches the LayoutTest.
 */
package talberen.tablemodel;

import com.experitest.image.layoutTest.ElementRule;
import com.experitest.image.layoutTest.RelationRule;
import com.experitest.image.layoutTest.TestField;
import com.experitest.image.layoutTest.LayoutTest;

import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

public class LayoutRulesTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -899670787876153694L;
	private String[] allTestFields;
	private String[][] rulesData;
	private LayoutTest layoutTestData;

	public LayoutRulesTableModel(LayoutTest layoutTestData) {
		this.layoutTestData = layoutTestData;
		allTestFields = LayoutTest.getAllETestsFields();
		rulesData = (layoutTestData == null) ? null : layoutTestData.getAllRulesData();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// The column index picks the TestField constant by ordinal, so header order must match the
		// enum's declaration order.
		switch (TestField.values()[columnIndex]) {
		case ELEMENTS:
			return ElementRule.class;
		case RELATIONS:
			return RelationRule.class;
		default:
			return String.class;
		}
	}

	public void setLayoutTestData(LayoutTest layoutTestData) {
		this.layoutTestData = layoutTestData;
		fireTableStructureChanged();
	}

	public void fireTableStructureChanged() {
		if (layoutTestData == null) {
			rulesData = null;
		} else {
			// Rebuilding the cache here keeps row count and cells in step with the new LayoutTest
			// before listeners are told.
			rulesData = layoutTestData.getAllRulesData();
		}
		super.fireTableStructureChanged();
	}

	@Override
	public String getColumnName(int column) {
		return allTestFields[column];
	}

	@Override
	public int getColumnCount() {
		return allTestFields.length;
	}

	@Override
	public int getRowCount() {
		if (rulesData == null)
			return 0;
		else
			return rulesData.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if ((layoutTestData == null) || (rulesData == null) || (rowIndex > rulesData.length)) {
			return null;
		}

		if (rowIndex >= rulesData.length) {
			return null;
		}

		return rulesData[rowIndex][columnIndex];
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// The LayoutTest is updated first, keyed by the row's id and this column's header name,
		// then the cached cell.
		layoutTestData.setTestsData(rulesData[rowIndex][Arrays.asList(allTestFields).indexOf("id")], getColumnName(columnIndex),
				(String) aValue);
		rulesData[rowIndex][columnIndex] = (String) aValue;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only NAME's ordinal column is editable from the table; setRuleData can still write every
		// column.
		return (TestField.NAME.ordinal() == columnIndex);
	}

	public void addNew() {
		String newTestId = layoutTestData.addNewTest();
		String[] testData = layoutTestData.singleRuleData(newTestId);
		rulesData = Arrays.copyOf(rulesData, rulesData.length + 1);
		rulesData[rulesData.length - 1] = testData;
		fireTableRowsInserted(rulesData.length - 1, rulesData.length - 1);
	}

	public void deleteRow(int index) {
		String id = rulesData[index][Arrays.asList(allTestFields).indexOf("id")];
		layoutTestData.removeTest(id);
		// Moves the following rows up one slot, then trims the duplicated last entry.
		System.arraycopy(rulesData, index + 1, rulesData, index, rulesData.length - 1 - index);
		rulesData = Arrays.copyOf(rulesData, rulesData.length - 1);
		fireTableRowsDeleted(index, index);
	}

	public String[] getRuleData(int index) {
		// Returns a copy of the row, or for a negative index a row of nulls sized to the column
		// count.
		return ((index >= 0) ? Arrays.copyOf(rulesData[index], rulesData[index].length) : new String[allTestFields.length]);
	}
	
	public String[] getRuleHeders() {
		return Arrays.copyOf(allTestFields, allTestFields.length);
	}
	
	/**
	 * Writes columns 0 to values.length - 1 through setValueAt; a negative index or null array
	 * changes nothing.
	 */
	public void setRuleData(int index, String[] values) {
		if (index >= 0 && values != null) {
			for (int i=0; i<values.length; i++) {
				setValueAt(values[i], index, i);
			}
		}
	}
}
