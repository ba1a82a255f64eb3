/*
 * Copies the selected text of whichever text component the popup menu was opened on, after
 * reporting the action under the "copy.Action" key.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

final class CopyActionListener implements ActionListener {
	
	final JPopupMenu menu;

	CopyActionListener(JPopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		BaseAction.externalActionPerformed("copy.Action", this);
		// One menu can serve several fields because the target is read from the menu at click
		// time; invokers that are not text components are ignored.
		Component invoker = menu.getInvoker();
		if (invoker instanceof JTextComponent) {
			((JTextComponent) invoker).copy();
		}
	}
}
