/*
 * Runs device-support setup off the event thread: with device modules enabled it initializes
 * Android and iOS devices, optionally imports the Windows Phone app, then calls finishInit;
 * whether or not modules are enabled, it finally posts a NotifyChangedTask to the Swing event
 * thread.
 */
package talberen;

import com.experitest.Headless;
import com.experitest.config.AppConstants;
import com.experitest.device.AndroidDevice;
import com.experitest.device.IosDevice;
import com.experitest.image.agent.wp.WpAppImporter;
import com.experitest.talberen.DeviceModules;
import com.experitest.utils.Platform;

import javax.swing.SwingUtilities;

class AppInitThread extends Thread {
    final TalbeRenApp app;
    AppInitThread(TalbeRenApp app, String s) {
        super(s);
        this.app = app;
    }
    @Override
    public void run() {
        if ( DeviceModules.isEnabled() ) {
            AndroidDevice.initialize();
        	IosDevice.initialize();
            if ( !AppConstants.disableWindowsPhone  && Platform.isWindows() ) {
                // Import failures are logged as a warning so finishInit still runs.
                try {WpAppImporter.importApp();} catch (Exception e){Headless._log.warn("cannot import WP app: " + e.getMessage());}
            }
		DeviceModules.finishInit();
        }
        SwingUtilities.invokeLater(new NotifyChangedTask(this));
    }
}
