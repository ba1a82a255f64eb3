/*
 * Applies the look-and-feel setup, then opens a profile import dialog with no owner.
 */
package talberen.panels.ios;

import talberen.lnf.LookAndFeelConfig;

final class DialogLauncher implements Runnable {
	@Override
	public void run() {
		new LookAndFeelConfig();

		ProfileImportDialog pid = new ProfileImportDialog(null);
		pid.setVisible(true);
	}
}
