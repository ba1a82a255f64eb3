/*
 * Works with TypeToEditDispatcher. After a typed key moves focus into the combo editor and sets
 * forcedFocus, the first caret update clears the flag and puts the caret at position 1, just after
 * the single seeded character.
 */
package talberen.scriptbuilder;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class ForcedFocusCaretListener implements CaretListener {

	final ScriptBuilder2 builder;

	ForcedFocusCaretListener(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public void caretUpdate(CaretEvent e) {
		if (builder.forcedFocus) {
			builder.forcedFocus = false;
			JTextField field = (JTextField) builder.commanCombo.getEditor().getEditorComponent();
			field.setCaretPosition(1);
		}
	}

}
