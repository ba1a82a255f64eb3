/*
 * When the cloud server properties window is closing, the dialog is marked as exiting and the
 * shared ExitAction runs in unattended mode, with the dialog as event source.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloudPropertiesWindowListener extends WindowAdapter {
	final CloudServerPropertiesDialog	dlg;

	CloudPropertiesWindowListener(final CloudServerPropertiesDialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		dlg.isExiting = true;
		super.windowClosing(e);
		talberen.actions.ExitAction.getInstance().setUnatendent(true);
		talberen.actions.ExitAction.getInstance().act(
				new ActionEvent(dlg, e.getID(), null));
	}
}
