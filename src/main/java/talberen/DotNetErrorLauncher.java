/*
 * Creates a LookAndFeelConfig first, then shows a DotNetErrorDialog that has no owner.
 */
package talberen;

import talberen.lnf.LookAndFeelConfig;

final class DotNetErrorLauncher implements Runnable {
	@Override
	public void run() {
		new LookAndFeelConfig();
		DotNetErrorDialog dlg = new DotNetErrorDialog(null, true);
		dlg.setVisible(true);
	}
}
