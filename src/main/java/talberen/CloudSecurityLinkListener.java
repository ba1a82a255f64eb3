package talberen;

import com.experitest.talberen.model.ModelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloudSecurityLinkListener implements ActionListener {
	final CloudServerPropertiesDialog	dialog;

	CloudSecurityLinkListener(final CloudServerPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ModelManager.getInstance().open("Cloud Security", "SC");
	}
}
