/*
 * Forwards a browse-button click to ProfileFilePanel.browse. The component fixed at construction
 * becomes the file chooser's parent.
 */
package talberen.panels.ios.devaccount;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseListener implements ActionListener {
	final Component component;
	final ProfileFilePanel owner;

	BrowseListener(ProfileFilePanel owner, Component component) {
		this.owner = owner;
		this.component = component;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.browse(component);
	}

}
