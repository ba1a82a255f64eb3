/*
 * Ends the JVM with status 0 as soon as the window starts closing; windowClosing never uses the
 * stored launcher.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener extends WindowAdapter {
	final CloudServerPropertiesLauncher	launcher;

	ExitOnCloseListener(CloudServerPropertiesLauncher launcher) {
		this.launcher = launcher;

	}

	@Override
	public void windowClosing(final WindowEvent e) {
		System.exit(0);
	}
}
