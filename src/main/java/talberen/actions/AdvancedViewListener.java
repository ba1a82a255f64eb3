/*
 * Switches the remote devices dialog to the advanced table view, stores that choice as a setting
 * and enlarges the dialog. The owner's flag is set first because the table model and relocation
 * calls below read it.
 */
package talberen.actions;

import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedViewListener implements ActionListener {

	private RemoteDevicesDialog dialog;
	final ShowRemoteDevicesAction owner;

	public AdvancedViewListener(ShowRemoteDevicesAction owner, RemoteDevicesDialog dialog) {
	
		this.owner=owner;
		this.dialog=dialog;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		owner.isAdvanceModeView = true;
		AppContext.getInstance().setValue(DeviceSetting.ADVANCED_DEVICE_TABLE_VIEW_MODE, "true");
		// The advanced view is 1170 by 600, against 470 by 600 for the simplified view.
		dialog.setPreferredSize(new Dimension( 1170 , 600));
		dialog.setButtonVisibility();
		dialog.getRemoteDevicePanel().setDeviceTableModel(owner.isAdvanceModeView);
		dialog.setDialogNewRelativeLocation(owner.isAdvanceModeView);
		dialog.pack();
	}
}
