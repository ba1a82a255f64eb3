/*
 * Swing action behind a cancel hyperlink; firing it asks the owning action item to cancel its
 * action.
 */
package talberen.app.deviceactions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelLinkAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final DeviceActionItem owner;

	CancelLinkAction(DeviceActionItem owner, String title) {
		super(title);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.cancelAction();

	}
}
