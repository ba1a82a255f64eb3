package talberen.panels;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This class ensures close of the Size & Tolerance dialog also leads to exiting of the testing app.
 * 
 */
class ExitOnCloseListener extends WindowAdapter {

	ExitOnCloseListener(SizeToleranceDialogLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}
	
	final SizeToleranceDialogLauncher launcher;
}
