package talberen;

import com.experitest.talberen.model.AppContext2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The device dialog's connectivity link: opens the documentation on connecting devices through the cloud. */
class ConnectCloudListener implements ActionListener {
	final DevicePropertiesDialog dialog;

	ConnectCloudListener(DevicePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("documentationLink", this);
		AppContext2.getInstance().showDocumentation("Connecting A Windows Phone Device", "Connecting To The Cloud");
	}
}
