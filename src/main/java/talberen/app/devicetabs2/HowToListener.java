/*
 * Opens the help page titled "How To" through the application context when the how-to item fires.
 * Unlike its sibling listeners, it reports nothing to BaseAction.
 */
package talberen.app.devicetabs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.talberen.model.AppContext2;

class HowToListener implements ActionListener {
	final HelpMenu helpMenu;
	
	HowToListener(HelpMenu helpMenu){
		this.helpMenu = helpMenu;
	}
	
	public void actionPerformed(ActionEvent e){
		AppContext2.getInstance().openHelpPage("How To");
	}
}
