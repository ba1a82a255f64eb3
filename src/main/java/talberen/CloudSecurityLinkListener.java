/*
 * Opens the product help at the "Cloud Security" topic, passing "SC" as the second argument,
 * whenever the link fires an action.
 */
package talberen;

import com.experitest.talberen.model.AppContext2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloudSecurityLinkListener implements ActionListener {
	final CloudServerPropertiesDialog	dialog;

	CloudSecurityLinkListener(final CloudServerPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AppContext2.getInstance().openProductHelp("Cloud Security", "SC");
	}
}
