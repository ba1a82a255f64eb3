package talberen;

import talberen.app.controller.ApplicationController;
import talberen.lnf.LookAndFeelConfig;

final class LaunchDialogTask implements Runnable {
	LaunchDialogTask() {
	}

	@Override
	public void run() {
		// Apply the look and feel before showing the dialog
		new LookAndFeelConfig();

		new ImageSelectDialog(ApplicationController.getInstance().getFrame(),
				true).setVisible(true);
	}
}
