/*
 * Implements the application callback hooks by passing each one to a single static or singleton
 * call: splash text, recorder setup, license display and the devices dialog.
 */
package talberen;

import com.experitest.AppCallbackHandler;
import com.experitest.License.LicenseNotifier;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.recorder.RecorderInitializer;

public class AppCallbacks implements AppCallbackHandler {
    public void showSplashMessage(String msg) {
        TalbeRenApp.writeSplashMessage(msg);
    }

    public void initRecorder() {
        RecorderInitializer.initialize();
    }

    public void handleLicense(LicenseInfo _licenseInfo) {
        // The license's own details go to the notifier together with the license object and a true
        // flag.
        LicenseNotifier.show(_licenseInfo, true, _licenseInfo.getDetails());
    }

    public void showDevicesDialog() {
        DevicesDialog.getInstance(null, false);
    }
}
