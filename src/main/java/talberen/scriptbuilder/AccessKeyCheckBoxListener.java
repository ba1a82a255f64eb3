/*
 * Reacts to the access-key checkbox. Without a cloud server connection, it clears the grid and
 * access-key checkboxes, disables the access-key one and shows a message. In every case it then
 * copies both checkbox states into the translator registry and refreshes the shown code.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.utils.MessageBox;
import talberen.scriptbuilder.codegen.TranslatorRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Checkbox for enabling Accesskey
 */
class AccessKeyCheckBoxListener implements ActionListener {
	final CodePanel codePanel;

	AccessKeyCheckBoxListener(CodePanel codePanel) {
		this.codePanel = codePanel;
	}

	public void actionPerformed(ActionEvent e) {

		if (!CloudReservations.getInstance().isConnectedToCloudServer()) {
			this.codePanel.gridCheckBox.setSelected(false);
			this.codePanel.accessKeyCheckBox.setSelected(false);
			this.codePanel.accessKeyCheckBox.setEnabled(false);
			MessageBox.show("Grid Test generator is supported only if " + AppConstants.pname
					+ " connected to Cloud Server", "Grid Test generator");
		}
		// This also runs after the disconnect branch, so the registry then gets false for both
		// flags. The grid box sets overwrite-existing and the access-key box sets
		// sync-with-device.
		TranslatorRegistry.getInstance().setOverwriteExisting(this.codePanel.gridCheckBox.isSelected());
		TranslatorRegistry.getInstance().setSyncWithDevice(this.codePanel.accessKeyCheckBox.isSelected());
		ShowCodeAction.getInstance().update();
	}
}
