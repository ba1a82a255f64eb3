/*
 * Sends every action event, whatever its source, to the provisioning panel's provisioning-profile
 * chooser; the event object itself is never read.
 */
package talberen.panels.ios.devaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooseProfileListener implements ActionListener {
	ChooseProfileListener(ProvisionProfilePanel panel) {
		this.panel = panel;
	}

	ProvisionProfilePanel panel;


    @Override
    public void actionPerformed(ActionEvent arg0) {
        panel.chooseProvisionProfile();
    }

}
