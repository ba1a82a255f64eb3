/*
 * Global key dispatcher for the commands table. When that table has focus and a plain letter or
 * digit is typed, it moves focus into the command combo's editor, seeds the editor with that
 * character and sets forcedFocus for ForcedFocusCaretListener.
 */
package talberen.scriptbuilder;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class TypeToEditDispatcher implements KeyEventDispatcher {

	final ScriptBuilder2 builder;

	TypeToEditDispatcher(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		if (builder.commandsTable.isFocusOwner()) {
			if (ev.getID() == KeyEvent.KEY_TYPED &&
				!ev.isControlDown() && !ev.isMetaDown() && Character.isLetterOrDigit(ev.getKeyChar())) {
				builder.commanCombo.getEditor().getEditorComponent().requestFocus();
				JTextField field = (JTextField) builder.commanCombo.getEditor().getEditorComponent();
				field.setText(ev.getKeyChar() + "");
				builder.forcedFocus = true;
			}
		}
		// Returning false lets normal dispatch continue, so the key event is not consumed.
		return false;
	}

}
