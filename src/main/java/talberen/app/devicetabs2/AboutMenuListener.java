/*
 * Menu listener that reports the "aboutMenu" key to BaseAction.externalActionPerformed and then
 * asks its HelpMenu to show the about box.
 */
package talberen.app.devicetabs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class AboutMenuListener implements ActionListener {
	final HelpMenu helpMenu;
	
	AboutMenuListener(HelpMenu helpMenu){
		this.helpMenu = helpMenu;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("aboutMenu",  this);
    	helpMenu.showAboutBox();		
	}	
}
