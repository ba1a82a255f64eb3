/*
 * Select-all action for a popup menu. It finds the component that opened the menu and, when that
 * is a text component, selects all its text; any other invoker is ignored.
 */
package talberen.scriptbuilder;

import talberen.actions.BaseAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

class SelectAllMenuItemListener implements ActionListener {
	final JPopupMenu menu;

	final CodePanel codePanel;

	SelectAllMenuItemListener(CodePanel codePanel, JPopupMenu menu) {
		this.codePanel = codePanel;
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("selectAll.Action", this);
		Component component = menu.getInvoker();
		if ((component instanceof JTextComponent)) {
			((JTextComponent) component).selectAll();
		}
	}
}
