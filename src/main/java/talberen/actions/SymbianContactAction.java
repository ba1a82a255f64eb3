/*
 * Menu action that shows the support message given at construction in an information dialog with a
 * localized title.
 */
package talberen.actions;

import talberen.DialogUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.experitest.utils.Messages;

final class SymbianContactAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set once per instance and shown unchanged each time the action fires.
	 */
	final String supportMessage;
	
	SymbianContactAction(String text, Icon icon, String supportMessage) {
		super(text, icon);
		this.supportMessage = supportMessage; 
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		DialogUtils.showInfo(supportMessage, Messages.getString("symbian.Contact.Dialog.title"));
	}
}
