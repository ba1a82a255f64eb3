/*
 * Menu item for interactive cloud support. Its text comes from the message bundle, and its clicks
 * go to a CloudSupportListener that reads back this item's helpMenu.
 */
package talberen.app.devicetabs2;

import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

import javax.swing.JMenuItem;

class CloudSupportMenuItem extends JMenuItem {	
	final HelpMenu helpMenu;
	
	CloudSupportMenuItem(final HelpMenu helpMenu){
		// Assigned before the listener is attached, because the listener reaches the menu through
		// this field.
		this.helpMenu = helpMenu;	
		this.addActionListener(new CloudSupportListener(this));
        this.setMnemonic('C');
        this.setName("cloudSupport");
        this.setText(Messages.getString("cloudSupport.Action.text"));
        this.setIcon(BaseAction
				.createImageIcon("/talberen/resources/ShowRemoteDevicesDialogAction"));		
	}
}
