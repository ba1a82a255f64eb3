/*
 * Checks a developer profile file and password off the event thread, then unlocks the import
 * panel's controls. The constructor installs a new DeveloperProfileLogic on the owner, and
 * doInBackground runs its check. done() enables the combos and the OK button only when the check
 * passed.
 */
package talberen.panels.ios.devaccount;

import com.experitest.device.instrumentation.ios.DeveloperProfileLogic;
import com.experitest.utils.Messages;

import talberen.DialogUtils;

import java.io.File;

import javax.swing.JButton;
import javax.swing.SwingWorker;

class ProfileCheckWorker extends SwingWorker<Void, Void> {
	private final File file;
	private final String pass;
	private JButton okButton;
	private boolean devProfileOnly;
	boolean status;
	final ImportDeveloperProfilePanel owner;

	public ProfileCheckWorker(ImportDeveloperProfilePanel owner, File file, String pass, JButton okButton,
			boolean devProfileOnly) {
		this.owner = owner;
		this.file = file;
		this.pass = pass;
		this.okButton = okButton;
		this.devProfileOnly = devProfileOnly;
		status = false;
		// Set at construction, so the owner's previous logic is replaced even before execute()
		// runs.
		owner.profileLogic = new DeveloperProfileLogic(file, pass, devProfileOnly);
	}

	@Override
	protected Void doInBackground() {
		status = true;
		try {
			owner.profileLogic.check();
		} catch (Exception exc) {
			// On failure the owner's logic is cleared, and status false stops done() from enabling
			// anything.
			owner.profileLogic = null;
			new DialogUtils().showError(exc.getMessage(), Messages.getString("importIosDevProfile.Dialog.title"));
			status = false;
		}
		return null;
	}

	@Override
	protected void done() {
		if (status) {
			owner.refreshProfiles();
			owner.profileCombo.setEnabled(true);
			owner.certificateCombo.setEnabled(true);
			// okButton may be null, in which case only the combos are enabled.
			if (okButton != null) {
				okButton.setEnabled(true);
			}
		}
	}
}
