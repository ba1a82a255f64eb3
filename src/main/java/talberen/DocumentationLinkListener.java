/*
 * Handles the documentation link: after reporting the click, it asks the AppContext2 singleton to
 * show the page on connecting a Windows Phone device, passing the cloud-connection topic as the
 * second argument.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.talberen.model.AppContext2;

import talberen.actions.BaseAction;

class DocumentationLinkListener implements ActionListener {
	DocumentationLinkListener(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		BaseAction.externalActionPerformed("documentationLink", this);
		AppContext2.getInstance().showDocumentation("Connecting A Windows Phone Device", "Connecting To The Cloud");
	}
	
	final AddWPDeviceDialog dialog;
}
