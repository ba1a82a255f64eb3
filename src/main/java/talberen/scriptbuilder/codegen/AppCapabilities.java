/*
 * Captures the launch settings of the application currently selected in the shared manager, so
 * that generated scripts can fill in their capabilities. All the work happens once, in the
 * constructor. With no selected app, every field keeps its default. Apps whose names start with
 * Chrome or Safari are treated as browsers and only supply a start URL. Other apps supply
 * identifiers, the instrument, no-reset and install flags, and, when installing, the path of an
 * install file.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.device.DevicePlatform;
import com.experitest.image.agent.appium.AppCapabilityType;
import com.experitest.talberen.applications.ApplicationType;
import talberen.app.applications.IconFactory;

import static com.experitest.image.agent.appium.AppiumManager.MANAGER;

public class AppCapabilities {
    public String serverUrl = "http://";
    public boolean isBrowser = false;

    String installFilePath = null;
    boolean instrument = false;
    boolean noReset = false;
    boolean install = false;
    
    
    public String packageName = null;
    public String mainActivity = null;
    public String bundleId = null;
    
    public AppCapabilities() {
        ApplicationType app = MANAGER.getSelectedApp();
        if (app == null) {
            return;
        }
        
        String appName = app.getName();
        if (appName.startsWith("Chrome") || appName.startsWith("Safari")) {
            isBrowser = true;

            Object url = MANAGER.getAppCapabilityValue(app, AppCapabilityType.URL);
            serverUrl = url == null || url.toString().trim().isEmpty() ? "http://" : url.toString();
        } else {
            // Generic applications leave all identifiers null. Any platform other than Android is
            // read as iOS and gets a bundle id.
            if (!IconFactory.isGenericApplication(app)) {
                if ( app.getPlatform() == DevicePlatform.ANDROID) {
                    packageName = app.getPackageName();
                    mainActivity = app.getMainActivity();
                } else {
                    bundleId = app.getBundleIdentifier();
                }
            }
            
            instrument = MANAGER.getAppCapabilityBoolean(app, AppCapabilityType.INSTRUMENT);
            noReset = MANAGER.getAppCapabilityBoolean(app, AppCapabilityType.NO_RESET);
            install = MANAGER.getAppCapabilityBoolean(app, AppCapabilityType.INSTALL);


            if (install) {
                // An instrumented install prefers the app's current file. If instrument is off or
                // that file fails the check, the original file is tried. If neither is valid,
                // installFilePath stays null.
                if (instrument && ScriptContext.isValidAppFile(app.getFile())) {
                    installFilePath = app.getFile().getAbsolutePath();
                } else if (ScriptContext.isValidAppFile(app.getOriginalFile())) {
                    installFilePath = app.getOriginalFile().getAbsolutePath();
                }
            }
            
        }
    }
}
