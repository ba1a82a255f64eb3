package talberen.panels;

import javax.swing.JFrame;

/**
 * A <code>Runnable</code> that launches a testing Size &amp; Tolerance dialog.
 * 
 */
final class SizeToleranceDialogLauncher implements Runnable {

	@Override
	public void run() {
		SizeToleranceDialog dialog = new SizeToleranceDialog(new JFrame(), 0, 0, 0);
		dialog.addWindowListener(new ExitOnCloseListener(this));
		dialog.setVisible(true);
	}
}
