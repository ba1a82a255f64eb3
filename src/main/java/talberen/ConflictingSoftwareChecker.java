/*
 * Runs as a named background thread that asks ConflictingAppDetector for conflicting applications
 * and, if any are found, shows a warning dialog listing their names, placed relative to the main
 * frame.
 */
package talberen;

import com.experitest.device.android.ConflictingApp;
import com.experitest.device.android.ConflictingAppDetector;

import talberen.app.controller.ApplicationController;

class ConflictingSoftwareChecker extends Thread {
	final TalbeRenApp app;

	ConflictingSoftwareChecker(TalbeRenApp app, String name) {
		super(name);
		this.app = app;
	}

	@Override
	public void run() {
		ConflictingApp[] softwares = ConflictingAppDetector.findConflictingApps();
		// A null or empty result means there is nothing to warn about, so the thread ends without
		// showing anything.
		if ((softwares == null) || (softwares.length <= 0))
			return;

		StringBuffer info = new StringBuffer();
		info.append("You have conflicting software installed on your computer. "
				+ "Please remove (it will not remove the USB drivers):");
		for (ConflictingApp software : softwares) {
			// Each application name goes on its own line under the fixed warning text.
			info.append("\n").append(software.getAppName());
		}

		// The same key is passed to the dialog below, so the check and the dialog's own setting
		// refer to one stored preference.
		if (DontShowDialog.sholdShowDialog("kies.warning.message")) {
			DontShowDialog dsd = new DontShowDialog(ApplicationController
					.getInstance().getFrame(), true,
					"Need to remove software", info.toString(),
					"kies.warning.message");
			dsd.setLocationRelativeTo(ApplicationController.getInstance()
					.getFrame());
			dsd.setVisible(true);
		}

	}
}
