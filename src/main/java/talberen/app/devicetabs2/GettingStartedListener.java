/*
 * Reports "getting-started" to BaseAction.externalActionPerformed, then asks the application
 * context to open the help page titled "Getting Started".
 */
package talberen.app.devicetabs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.talberen.model.AppContext2;

import talberen.actions.BaseAction;

class GettingStartedListener implements ActionListener{
	final HelpMenu helpMenu;
	
	GettingStartedListener(HelpMenu helpMenu){
		this.helpMenu = helpMenu;
	}
	
    public void actionPerformed(ActionEvent e) {
    	BaseAction.externalActionPerformed("getting-started",  this);
            AppContext2.getInstance().openHelpPage("Getting Started");
    }
}
