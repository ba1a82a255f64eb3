/*
 * Selects all text in whichever text component the popup menu was opened on, after reporting the
 * action under the "selectAll.Action" key.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

final class SelectAllActionListener implements ActionListener {
	
	final JPopupMenu menu;

	SelectAllActionListener(JPopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		BaseAction.externalActionPerformed("selectAll.Action", this);
		// The target is read from the menu at click time, so one menu can serve several fields;
		// invokers that are not text components are ignored.
		Component invoker = menu.getInvoker();
		if (invoker instanceof JTextComponent) {
			((JTextComponent) invoker).selectAll();
		}
	}
}
