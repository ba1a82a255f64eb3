/*
 * Table cell editor that edits a zone name with a combo box built fresh for each edit. The list
 * holds the manual zone names from ElementModel first, then a "---" separator, then the
 * app-specific names. Each selection in the combo comes back through actionPerformed, which stores
 * it as the value that getCellEditorValue returns.
 */
package talberen;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import com.experitest.talberen.model.ElementModel;

public class ZoneCellEditor extends AbstractCellEditor implements
		ActionListener, TableCellEditor {
	private static final long serialVersionUID = 1L;

	public ZoneCellEditor() {
		this(true, true);
	}

	public ZoneCellEditor(boolean includeManual, boolean includeAppSpecific) {
		// The default app-specific list is NATIVE, WEB and TEXT; passing false gives an empty
		// list.
		this(includeManual, includeAppSpecific ? new String[]{
			"NATIVE", "WEB", "TEXT"
		} : new String[0]);
	}

	public ZoneCellEditor(boolean includeManual, String... appSpecific) {
		zones = includeManual ? ElementModel.getInstance().getZoneNames() : new String[0];
		dynamicZones = appSpecific;
	}
	
	private String zone;
	private String[] zones, dynamicZones;

	@Override
	public Object getCellEditorValue() {
		return zone;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JComboBox comb = (JComboBox) e.getSource();
		zone = (String) comb.getSelectedItem();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// A cell value that is not a String keeps the previous zone, so the combo opens on the
		// last value edited.
		if (value instanceof String) {
			zone = (String) value;
		}
		JComboBox comb = new JComboBox<String>();
		for (String z : zones) {
			comb.addItem(z);
		}
		// The separator is added only when manual zones exist, so with includeManual false the
		// list starts directly with the app-specific names.
		if (zones.length > 0) {
			comb.addItem("---");
		}
		for (String z : dynamicZones) {
			comb.addItem(z);
		}
		// The selection is set before this editor is attached as a listener, so the initial
		// selection does not trigger actionPerformed.
		comb.setSelectedItem(zone);
		comb.setRenderer(new SeparatorCellRenderer());
		comb.addActionListener(this);
		return comb;
	}

}
