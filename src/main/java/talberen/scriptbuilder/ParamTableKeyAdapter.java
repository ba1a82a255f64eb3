/*
 * Routes a character typed in the parameter table to the selected row's cell editor, so that
 * typing starts editing.
 */
package talberen.scriptbuilder;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

class ParamTableKeyAdapter extends KeyAdapter {

	final ScriptBuilder2 builder;

	ParamTableKeyAdapter(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public void keyTyped(KeyEvent ev) {
		final KeyStroke keyStroke = KeyStroke.getKeyStroke(ev.getKeyChar(), ev
				.getModifiers());

		// Check if this is registered as a shortcut
		InputMap mp = builder.commandParamTable.getInputMap(JComponent.WHEN_FOCUSED);
		// Keystrokes bound in either input map are left to their bound action.
		if ((null != mp) && (null != mp.get(keyStroke))) {
			return;
		}
		mp = builder.commandParamTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		if ((null != mp) && (null != mp.get(keyStroke))) {
			return;
		}
		KeyStroke.getKeyStrokeForEvent(ev);

		if ((13 == ev.getKeyChar())) { // ENTER
			return;
		}
		if ("\u0016".equals(new Character((ev.getKeyChar())).toString())) { // CTRL+V
			return;
		}
		// With no selection, row is -1 and is still passed to selectEditor.
		final int row = builder.commandParamTable.getSelectedRow();
		final DefaultCellEditor de = (DefaultCellEditor) ((CommandTableEditor) builder.commandParamTable
				.getModel()).selectEditor(row);
		// Only focus moves here; this handler does not insert the typed character into the editor.
		de.getComponent().requestFocusInWindow();
	}

}
