package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.device.DevicePlatform;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.TalbeRenApp;
import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.app.devicetabs2.ActionTile;
import talberen.app.devicetabs2.DeviceTabsPanel;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * The AppActions class installs, uninstalls and clears the data of
 * applications on a device.
 *
 */
public class AppActions {


    /**
     * creates an install button and returns it
     * @param device the device to install on
     * @return the install button
     */
    public static ActionTile createInstallButton(Device device, boolean iOSEmulator) {

        // The install tile is built from a localized label, an install icon and the iOSEmulator
        // flag.
        ActionTile thisButton = ActionTile.from(
                Messages.getString("manualButtonsTab.InstallApplicationLabel.text"),
                BaseAction.createImageIcon("/talberen/resources/ico_install_app"), null, iOSEmulator);

        thisButton.setToolTipText(Messages.getString("manualButtonsTab.InstallApplicationLabel.tooltip"));

        ActionListener listener = createInstallListener(thisButton, device);
        thisButton.addMouseListener(new EnabledClickListener(thisButton, listener));
        // The enabled state is taken once, at creation, from whether the active tab is connected.
        thisButton.setEnabled(TalbeRenApp.resourceCenter.getTabsManager().getActiveTab().isConnected());

        return thisButton;
    }

    /**
     * Lets the user choose an application on the active device and uninstalls it
     */
    public static void uninstallApplication() {
        Device device = DeviceTabsPanel.getInstance().getActiveDevice();

        // For non-WP devices the chooser lists these names as they are, and the chosen name is
        // passed on directly.
        List<String> list = device.getInstalledApplications(false);

        Object handlerMethod = null;
        HashMap<String, String> map = null;
        // On WP devices the raw identifiers are replaced by display names, so only applications
        // known to the registry are offered.
        if (device instanceof WPDevice) {
            map = matchWp8Apps(list, DevicePlatform.WP8);
            // A new list is built, so the sorting below leaves the map untouched.
            list = new ArrayList<>(map.keySet());
        }

        // This check runs after the WP mapping. A WP device whose applications are all unknown
        // therefore gets this message too.
        if (list.isEmpty()) {
            DialogUtils.showInfo(
                    "No application is available to uninstall",
                    "Uninstall application");
            return;
        }
        Collections.sort(list);

        String appName = (String) JOptionPane.showInputDialog(ApplicationController.getInstance().getFrame(),
                "Select application to uninstall", "Uninstall application", JOptionPane.INFORMATION_MESSAGE,
                BaseAction.createImageIcon("/talberen/resources/ico_Uninstall"), list.toArray(), null);

        String processName = appName;
        if ((device instanceof WPDevice)) {
            // If the dialog was cancelled, appName is null and HashMap.get returns null.
            processName = map.get(appName);
        }

        // Null means the dialog was cancelled. Nothing is uninstalled.
        if (processName == null) {
            return;
        }

        new UninstallWorker(device, processName).execute();
    }


    /**
     * Maps the names of the known applications of the given platform to their
     * identifiers, for those identifiers that appear in the given list.
     * @param list identifiers of the applications on the device
     * @param devicePlatform the platform whose known applications are matched
     */
    private static HashMap<String, String> matchWp8Apps(List<String> list, DevicePlatform devicePlatform) {
        HashMap<String, String> map = new HashMap<>();
        for (ApplicationType appInfo : ApplicationRegistry.getInstance().getApplications(devicePlatform)) {
            for (String name : list) {
                // The match ignores case. The break adds each registry application at most once,
                // even if the device lists it twice.
                if (name.equalsIgnoreCase(appInfo.getIdentifier())) {
                    // Entries are keyed by display text, so two applications with the same text
                    // collapse into the later one.
                    map.put(appInfo.toString(), appInfo.getIdentifier());
                    break;
                }
            }
        }
        return map;
    }

    /**
     * Lets the user choose an application on the active device and clears its data
     */
    public static void clearApplicationData() {
        Device device = DeviceTabsPanel.getInstance().getActiveDevice();

        List<String> list = device.getInstalledApplications(false);
        if (list.isEmpty()) {
            DialogUtils.showInfo(
                    "No application is available to clear data",
                    "Clear Application Data");

            return;
        }
        Collections.sort(list);

        String packageName = (String) JOptionPane.showInputDialog(ApplicationController.getInstance().getFrame(),
                "Select application to clear data", "Clear application data", JOptionPane.QUESTION_MESSAGE,
                BaseAction.createImageIcon("/talberen/resources/ico_Clear_data"), list.toArray(), null);
        // Null means the dialog was cancelled.
        if (packageName == null) {
            return;
        }

        new ClearDataWorker(device, packageName).execute();
    }

    public static ActionListener createInstallListener(JComponent component, Device device) {
        return new InstallActionListener(component, device);
    }
}
