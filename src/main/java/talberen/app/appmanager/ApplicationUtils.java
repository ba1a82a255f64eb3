package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.device.DevicePlatform;
import com.experitest.device.instrumentation.InstrumentationUtils;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.talberen.applications.ApplicationType;

import talberen.DialogUtils;
import talberen.ProgressDialog2;
import talberen.TalbeRenApp;
import talberen.actions.BaseAction;
import talberen.app.uiutils.UiUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.collections.CollectionUtils;

/**
 * The <code>ApplicationUtils</code> class containes static methods for
 * installing and managing applications on devices.
 *
 */
public class ApplicationUtils {

    /**
     * Returns if the given path matches the given device platform extension.
     * @param devicePlatform    device platform.
     * @param file              file to be installed
     * @return true, if the given file path is suitable for the given platform.
     */
    public static boolean matchesDeviceExtension(DevicePlatform devicePlatform, String file){
        // Only the path is lowercased, so it matches the lowercase extensions below. For example,
        // "App.APK" becomes "app.apk" and matches ".apk". On other platforms a path matches only
        // if it literally ends in "*.*".
        return file.toLowerCase().endsWith(getFileExtension(devicePlatform));
    }

    /**
     * Get the extension of the contents installed on the given device platform.
     * @param devicePlatform the device platform
     * @return the extension, or "*.*" for other platforms
     */
    public static String getFileExtension(DevicePlatform devicePlatform){
        String extension = "*.*";
        switch(devicePlatform){
        case ANDROID:
            extension = ".apk";
            break;
        case IOS:
        // IOS falls through to here, so both iOS platforms use ".ipa".
        case IOS_APP:
            extension = ".ipa";
            break;
        case BB:
            extension = ".cod";
            break;
        default:
            break;
        }

        return extension;
    }

    /**
     * Create a progress dialog and import the application.
     * @param importFile
     * @return the imported application, or null if none was imported
     */
    public static ApplicationType importApplication(File importFile) {
        ApplicationType application = null;
        // A null file returns null at once, without showing a dialog.
        if(importFile == null){
            return application;
        }

        final ProgressDialog2 pd = UiUtils.createProgressDialog("Importing Application...", false);
        pd.setCancelInvisible();
        // The dialog is shown on the event thread, while the import runs on the calling thread.
        SwingUtilities.invokeLater(() -> pd.setVisible(true));
        try {
            ApplicationRegistry.getInstance().importApplication(importFile, pd);
            // The result is read back from the registry after the import, not returned by it.
            application = ApplicationRegistry.getInstance().getLastImportedApplication();
            InstrumentationUtils.prepareApplication(application);
        }catch(Exception e1){
            new DialogUtils().showError("Unable to install application"
                    + e1.getMessage(), "");
        }finally {
            // The dispose is queued after the setVisible call, so it always runs after the dialog
            // was shown.
            SwingUtilities.invokeLater(pd::dispose);
        }

        return application;
    }

    /**
     * Choose cloud application from options list and return chosen item.
     * @param device the device whose platform's cloud applications are offered
     * @return the chosen application, or null
     */
    public static ApplicationType chooseCloudApplication(Device device){
        List<ApplicationType> cloudApps = new LinkedList<>();
        List<ApplicationType> appInfos = null;

        if(device.getDeviceType() == DevicePlatform.IOS
                || device.getDeviceType() == DevicePlatform.IOS_APP ){
            // Both iOS platforms offer the combined cloud applications of IOS and IOS_APP.
            appInfos = ApplicationRegistry.getInstance().getApplications(DevicePlatform.IOS);
            appInfos.addAll(ApplicationRegistry.getInstance().getApplications(DevicePlatform.IOS_APP));
        }else{
            appInfos = ApplicationRegistry.getInstance().getApplications(device.getDeviceType());
        }

        for (ApplicationType app : appInfos) {
            if (app.isCloudApplication()) {
                cloudApps.add(app);
            }
        }
        if (CollectionUtils.isEmpty(cloudApps)) {
            JOptionPane.showMessageDialog(
                    TalbeRenApp.getApp().getMainFrame(), "No cloud applications are available");
            return null;
        }

        // Wrap each application so the chooser shows its package name and label
        CloudApplicationItem[] chooseItems = new CloudApplicationItem[cloudApps.size()];
        int i = 0;
        for (ApplicationType app : cloudApps) {
            chooseItems[i++] = new CloudApplicationItem(app);
        }

        Object chosen = JOptionPane.showInputDialog(
                TalbeRenApp.getApp().getMainFrame(),
                "Select cloud application to install",
                "Install cloud application",
                JOptionPane.QUESTION_MESSAGE,
                BaseAction.createImageIcon("/talberen/resources/ico_install_app"),
                chooseItems,
                null);

        if (chosen != null) {
            // Every option is a CloudApplicationItem, so this cast holds. Cancelling returns null.
            return((CloudApplicationItem) chosen).getApplication();
        }

        return null;
    }

}
