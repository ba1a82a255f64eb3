/*
 * When a profile is selected, reports the action under the key profilesTxt with this listener as
 * the source, and only then asks the panel to refresh its certificates.
 */
package talberen.panels.ios.devaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class ProfileSelectionListener implements ActionListener {
	
	ProfileSelectionListener(ImportDeveloperProfilePanel panel) {
		this.panel = panel;
	}

	ImportDeveloperProfilePanel panel;
	
    @Override
    public void actionPerformed(ActionEvent arg0) {
    	BaseAction.externalActionPerformed("profilesTxt", this);

        panel.refreshCertificates();
    }
    
}
