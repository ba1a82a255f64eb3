/*
 * Handles the cloud support menu item. It reports "cloudSupport" to
 * BaseAction.externalActionPerformed, then opens the support box through the item's HelpMenu with
 * the current message from SupportMonitor.MONITOR.
 */
package talberen.app.devicetabs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.image.agent.cloudserver.SupportMonitor;

import talberen.actions.BaseAction;

class CloudSupportListener implements ActionListener{
	
	final CloudSupportMenuItem item;
	
	CloudSupportListener(CloudSupportMenuItem item){
		this.item = item;
	}
	
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("cloudSupport",  this);
		item.helpMenu.showCloudSupportBox(SupportMonitor.MONITOR.getSupportMessage());
	}
}
