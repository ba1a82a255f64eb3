/*
 * Switches the remote devices dialog back to the simplified table view, stores that choice as a
 * setting and narrows the dialog. It mirrors AdvancedViewListener step for step, with the flag
 * false.
 */
package talberen.actions;

import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class SimplifiedViewListener implements ActionListener {

	private RemoteDevicesDialog dialog;
	final ShowRemoteDevicesAction owner;

	public SimplifiedViewListener(ShowRemoteDevicesAction owner, final RemoteDevicesDialog dialog, JButton simplifiedView, JButton advancedView) {
	
		this.owner=owner;
		this.dialog=dialog;
	}

	public void actionPerformed(ActionEvent e) {
	
		// This must be set before the calls below, which pass the flag on to choose the table
		// model and position.
		owner.isAdvanceModeView = false;
		AppContext.getInstance().setValue(DeviceSetting.ADVANCED_DEVICE_TABLE_VIEW_MODE, "false");
		dialog.setPreferredSize(new Dimension( 470, 600));
		dialog.setButtonVisibility();
		dialog.getRemoteDevicePanel().setDeviceTableModel(owner.isAdvanceModeView);
		dialog.setDialogNewRelativeLocation(owner.isAdvanceModeView);
		dialog.pack();
	}
}
