/*
 * Handles a zone selection by recording the chosen zone on the table editor and enabling the
 * element combo. If elementIndex maps to a row, it also installs a new zone-controlled cell editor
 * at that row.
 */
package talberen.scriptbuilder;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

class ZoneComboListener implements ActionListener {
	final CommandTableEditor tableEditor;
	final JComboBox elementCombo;
	final Map editorsByRow;
	final int elementIndex;

	ZoneComboListener(CommandTableEditor tableEditor, JComboBox elementCombo, Map editorsByRow, int elementIndex) {
		this.tableEditor = tableEditor;
		this.elementCombo = elementCombo;
		this.editorsByRow = editorsByRow;
		this.elementIndex = elementIndex;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Runs before the ignoreCombo check, so it fires even when the change is otherwise
		// ignored.
		BaseAction.externalActionPerformed("comboBox", this);
		if (tableEditor.ignoreCombo)
			return;
		JComboBox zonesCombo = (JComboBox) e.getSource();
		tableEditor.currentZone = (String) zonesCombo.getSelectedItem();
		elementCombo.setEnabled(true);
		// elementIndex is autoboxed as the key and must map to an Integer row; with no entry, no
		// editor is replaced.
		Integer rowNumber = (Integer) editorsByRow.get(elementIndex);
		if (rowNumber != null) {
			JTextField textField = new JTextField();
			TableCellEditor zoneComboEditor = tableEditor.createZoneControlledEditor(tableEditor.isCreateTextField(tableEditor.currentZone), tableEditor.currentZone, textField, elementCombo);
			tableEditor.setEditorAt(rowNumber.intValue(), zoneComboEditor);
		}
	}
}
