/*
 * Calls the builder's enableInfoButton on every list selection event, including intermediate
 * adjusting ones.
 */
package talberen.scriptbuilder;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class InfoButtonSelectionListener implements ListSelectionListener {

	final ScriptBuilder2 builder;

	InfoButtonSelectionListener(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public void valueChanged(ListSelectionEvent ev) {
		builder.enableInfoButton();
	}

}
