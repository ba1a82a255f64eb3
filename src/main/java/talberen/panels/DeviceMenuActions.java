/*
 * Static entry points for the device menu: network profiles, reboot, recent apps, refresh, log
 * download and log view, URL launch, audio playback, simulated capture and application install.
 * Most methods either return a small ActionListener bound to one device or act on the active
 * device from DeviceTabsPanel. Long or device-side work is handed to a SwingWorker or queued as an
 * action on DeviceActionManager.INSTANCE. File choosing is shared: chooseFile builds a chooser
 * whose DeviceFileFilter calls back into acceptFile and describeFileFilter.
 */
package talberen.panels;

import com.experitest.image.network.NetworkProfileManager;

import talberen.DialogUtils;
import talberen.ProgressDialog2;
import talberen.SetLocationDialog;
import talberen.SwingHelper;
import talberen.app.InfoDialog;
import talberen.app.appmanager.ApplicationUtils;
import talberen.app.controller.ApplicationController;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.mainwindow.MainWindow;
import talberen.manual.buttons.infrastructure.MenuItemButton;

import com.experitest.audio.AudioFileUtils;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.DevicePlatform;
import com.experitest.device.ImageFileUtils;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.actions.DeviceActionType;
import com.experitest.image.deviceactions.actions.LaunchUrlAction;
import com.experitest.image.deviceactions.actions.PlayAudioAction;
import com.experitest.image.deviceactions.actions.SimulateCaptureAction;
import com.experitest.utils.MessageBox;
import com.experitest.utils.Messages;
import com.experitest.utils.OsUtils;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class DeviceMenuActions {
    private static Logger log = Logger.getLogger(DeviceMenuActions.class);

    /**
     * Change network profile for a device, asynchronously.
     * Returns an action listener object that will asynchronously
     * apply to the device the network profile selected in the
     * returned input dialog.
     */
    @Deprecated
    public static ActionListener networkProfileListener(final Device device) {
        return new NetworkProfileListener(device);
    }

    /**
     * Runs applyProfile and turns any exception into a message shown over the device screen. It
     * returns null so that it can be the result of a SwingWorker<Void, Void>.
     */
    static Void applyProfileSafely(Device device, String profile, JButton button) {
        try {
            applyProfile(device, profile);
        } catch (Exception e) {
            // A null or blank profile means the profile was being cancelled, so for example " "
            // gives the title "Cancel Profile" and "3G" gives "Apply Profile".
            String title = (profile == null || profile.trim().isEmpty()? "Cancel Profile" : "Apply Profile");
            DialogUtils.showMessageOn(e.getMessage(), title, device.getScreenFrame().getDeviceScreen());
        }

        return null;
    }

    @SneakyThrows
    private static void applyProfile(Device device, String netspeed) {
        try {
            // Passing a null or blank name to the profile manager cancels the current profile; the
            // info message below is picked by the same test.
            NetworkProfileManager.getInstance().applyProfile(device, netspeed);
            if ((netspeed == null) || (netspeed.trim().isEmpty())) {
                DialogUtils.showInfo("Profile was canceled successfully", "Cancel Profile");
            } else {
                DialogUtils.showInfo(String.format("The profile '%s' was applied successfully", netspeed), "Profile Apply");
            }
        } catch (Exception e) {
            log.error(e.getMessage());
            // The failure is logged and rethrown as a checked IllegalAccessException that keeps
            // only the message; @SneakyThrows lets it pass without a throws clause.
            throw new IllegalAccessException(e.getMessage());
        }
    }

    /**
     * Returns the list of NV profiles.
     */
    public static List<MenuItemButton> getNVProfiles() {
        List<MenuItemButton> list = new ArrayList<>();
        // The empty-name check is applied before trimming, and each name that is kept is trimmed
        // before it becomes a menu item.
        String[] items = NetworkProfileManager.getInstance().getProfileNames(true);
        for (String item : items) {
            if (item.isEmpty()) continue;
            if (isSelectableProfile(item)) {
                list.add(new MenuItemButton(item.trim()));
            }
        }

        return list;
    }

    private static boolean isSelectableProfile(String profile) {
        // The literal "No Profile" entry is left out of the menu; the comparison is exact and
        // case-sensitive.
        return !profile.equals("No Profile");
    }

    /**
     * Performs the action of reboot, as long as there is not already a reboot queued.
     */
    public static ActionListener rebootListener(final Device device) {
        return new RebootListener(device);
    }

    /**
     * Performs the action of opening recently used apps.
     */
    public static ActionListener recentAppsListener(final Device device) {
        return new RecentAppsListener(device);
    }

    public static ActionListener deviceActionListener(final Device device) {
        return new ShakeDeviceActionListener(device);
    }

    /**
     * Set NV profile.
     * If null gets passed, this method will cancel the NV profile.
     * @param selection can be null or a property name.
     */
    public static void nvProfileAction(Object selection) {
        // null is valid and cancels the profile, while any non-String selection, such as an
        // Integer, is reported as an error and nothing is applied.
        if (selection != null && !(selection instanceof String)) {
            new DialogUtils().showError("No NV profile was selected.", "Failed to set NV profile");
            log.warn("Failed to set NV profile, no NV profile was selected.");
        } else {
            // An exception from applyProfile is not caught here and reaches the caller unchecked.
            applyProfile(DeviceTabsPanel.getInstance().getActiveTab().getDevice(), (String) selection);
        }
    }

    /**
     * Simulate capture of current screen.
     * If null gets passed, this method will take this as an error.
     * @param selection
     */
    public static void simulateCapture(Object selection) {
        // Unlike nvProfileAction, a null selection is an error here, because there is no image to
        // capture.
        if(selection != null && selection instanceof String) {
            Device device = DeviceTabsPanel.getInstance().getActiveTab().getDevice();
            SimulateCaptureAction action = new SimulateCaptureAction(device, selection.toString());
            DeviceActionManager.INSTANCE.addNewAction(action);
        } else {
            new DialogUtils().showError(Messages.getString("simulateCapture.errorDialog.noImageSelected"), Messages.getString("simulateCapture.errorDialog.title"));
            log.warn("Failed to simulate capture, no image was selected.");
        }
    }

    /**
     * Launch device browser.
     * If null gets passed, this method will show an error.
     * @param selection can be null or a url.
     */
    public static void launchUrl(Object selection) {
        // Only a String selection is taken as the URL; null or any other type shows an error
        // dialog with an empty title.
        if(selection!= null  && selection instanceof String) {
            Device device = DeviceTabsPanel.getInstance().getActiveTab().getDevice();
            LaunchUrlAction action = new LaunchUrlAction(device, (String) selection);
            DeviceActionManager.INSTANCE.addNewAction(action);
        } else {
            new DialogUtils().showError("Failed to launch url, no url was selected.", "");
            log.warn("Failed to launch url, no url was selected.");
        }
    }


    /**
     * Plays audio on device.
     * If null gets passed, this method will show an error.
     * @param selection can be null or an audio file path.
     */
    public static void playAudio(Object selection) {
        if(selection!= null  && selection instanceof String) {
            Device  device = DeviceTabsPanel.getInstance().getActiveDevice();
            PlayAudioAction action = new PlayAudioAction(device, (String) selection);
            DeviceActionManager.INSTANCE.addNewAction(action);
        } else {
            new DialogUtils().showError("Failed to play audio file.", "");
            log.warn("Failed to play audio file.");
        }
    }


    /* Open the device dialog for the active device. */
    public static void openActiveDeviceDialog() {
        openDeviceDialog(DeviceTabsPanel.getInstance().getActiveDevice());
    }

    /* Open the device dialog for a device. */
    public static void openDeviceDialog(final Device device) {
        ApplicationController controller = ApplicationController.getInstance();
        final MainWindow frame = controller.getFrame();
        SetLocationDialog dialog = new SetLocationDialog(frame, device, null);
        dialog.setVisible(true);
    }

    /* Downloads log for current device */
    public static void downloadDeviceLog() {
        saveDeviceLog(DeviceTabsPanel.getInstance().getActiveDevice());
    }

    static void saveDeviceLog(Device device) {
        String deviceLogPath = chooseDeviceLogPath(device);
        // A null path means the save dialog was cancelled, so no progress dialog or worker is
        // created.
        if (deviceLogPath == null) {
        	return;
        }
        // The progress dialog is already queued for display on the event thread before the worker
        // that exports the log starts.
        ProgressDialog2 dialog = createProgressDialog();
        ExportDeviceImageWorker worker = new ExportDeviceImageWorker(device, deviceLogPath, dialog);
        worker.execute();
    }

    public static ActionListener deviceListener(Device device) {
        return new DebugToggleListener(device);
    }

    /**
     * Runs a background task for installing an application.
     */
    public static void installApplication(final Device device,
            final boolean isImportApplication, final boolean keepDataAndCache) {
        // The argument order differs from this method's parameters: keepDataAndCache becomes the
        // worker's forceRefresh and isImportApplication becomes fromDisk.
        AppInstallWorker svc = new AppInstallWorker(keepDataAndCache,
                isImportApplication, device);
        svc.execute();
    }

    /**
     * Asynchronously closes and reconnects the device.
     * @param device is the device to refresh.
     * @return a ActionListener object.
     */
    public static ActionListener refreshListener(Device device) {
        return new RefreshListener(device);
    }

    /**
     * Collects and saves the current device log to a file.
     * @param device is the device to log.
     * @return a ActionListener object.
     */
    @Deprecated
    public static ActionListener logListener(Device device) {
        return new LogActionListener(device);
    }

    /**
     * Open the log view, if supported by this device.
     * @return an ActionListener object.
     */
    public static ActionListener logViewListener(ConnectedDevice device) {
        return new LogViewListener(device);
    }

    public static void showDeviceLogError(Exception e) {
        String title = Messages.getString("genericScreenFrame.DeviceLogDialog.title");
        String message = Messages.getString("genericScreenFrame.DeviceLogDialog.message", e.getMessage());

        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showError(message, title);
    }

    /***
     * Opens the os default file explorer at the location "path".
     * @param path the relative or absolute path to the file
     */
    public static void openFileExplorer(String path ) {
        try {
            File file = new File(path);
            if (OsUtils.isWindows()) {
                // On Windows XP the parent folder is opened. Newer Windows opens Explorer with the
                // file selected through "/select,", and every other OS runs open -R to reveal the
                // file.
                if (System.getProperty("os.name").toLowerCase().contains("windows xp")) {
                    new ProcessBuilder("explorer.exe", "" + file.getParentFile().getAbsolutePath()).start();
                } else {
                    new ProcessBuilder("explorer.exe", "/select," + file.getAbsolutePath()).start();
                }
            } else {
                new ProcessBuilder( "/usr/bin/open", "-R",file.getAbsolutePath()).start();
            }

        } catch (IOException e) {
            // If starting the process fails, the desktop opens the path itself when it is a
            // directory, or else its parent folder.
            final File file = new File(path);
            final File toSelect = file.isDirectory() ? file : file.getParentFile();
            try {
                SwingHelper.minimizeTopWindows();
                Desktop.getDesktop().open(toSelect);
            } catch (IOException ex) {
                // it's okay, if we can't open the directory.
            }
        }
    }

    @SneakyThrows
    public static void writeTextFile(String fileName, String log) {
        // With no charset argument this commons-io write uses the platform default encoding, and
        // @SneakyThrows lets its IOException pass unchecked.
        FileUtils.write(new File(fileName), log);
    }

    public static String getDeviceLog(Device device) throws IOException {
        return device.getLog();
    }

    public static ProgressDialog2 createTitledProgressDialog(String title) {
        ProgressDialog2 dialog = createProgressDialog();
        dialog.setTitle(title);
        return dialog;
    }

    /**
     * Builds an indeterminate log progress dialog owned by the main frame and queues it to be
     * shown later on the event thread. createTitledProgressDialog then only replaces the default
     * title.
     */
    public static ProgressDialog2 createProgressDialog() {
        ProgressDialog2 dialog = new ProgressDialog2(
                ApplicationController.getInstance().getFrame(), false, false);
        dialog.setTitle("Loading And Saving The Log");
        dialog.setIndeterminate(true);
        SwingUtilities.invokeLater(new ShowDialogRunnable2(dialog));
        return dialog;
    }

    public static String chooseDeviceLogPath(Device device) {
        String filePath = null;
        JFileChooser fc = SwingHelper.createConfiguredFileChooser(
                "device.log.path", null, true, false, false);

        SwingHelper.removeChooserPopupMenus(fc);

        if (null != fc.getCurrentDirectory()) {
            // The save dialog starts with the device's log file name filled in, in the directory
            // the chooser remembers for "device.log.path".
            fc.setSelectedFile(new File(fc.getCurrentDirectory(), device.getLogFileName()));
        }

        SwingHelper.minimizeWindowsOnDialog(fc);
        if (fc.showSaveDialog(ApplicationController.getInstance().getFrame()) == JFileChooser.APPROVE_OPTION) {
            filePath = fc.getSelectedFile().toString();
        }
        // Returns null when the dialog is cancelled or closed, and otherwise the chosen path as a
        // string.
        return filePath;
    }

    /**
     * Has three possible results that callers must handle: null when OK is pressed with an empty
     * URL, an empty list on cancel, and otherwise one item.
     */
    public static List<MenuItemButton> promptForUrl() {
    	JTextField nameField = new JTextField();
        JTextField urlField = new JTextField();
        List<MenuItemButton> list = new ArrayList<>();
        Object[] message = {
                "URL:", urlField,
                "Name:", nameField
        };

        int option = DialogUtils.showConfirmDialog(message, "Add URL", JOptionPane.OK_CANCEL_OPTION);
        if (option == JOptionPane.OK_OPTION) {
            String name = nameField.getText();
            String URL = urlField.getText();
            if (URL.isEmpty()) {
            	MessageBox.showError("Please enter URL", "Input error");
            	return null;
            }
            if (name.isEmpty()) {
            	name = URL;
            }
            list.add(new MenuItemButton(name, URL, URL));
        }
        return list;
    }

    /**
     * Show a info dialog
     */
    public static void showInfoDialog() {
        ApplicationController controller = ApplicationController.getInstance();
        final MainWindow owningFrame = controller.getFrame(); // Get owning frame
        JDialog dialog = new InfoDialog(owningFrame);
        dialog.setLocationRelativeTo(owningFrame);
        dialog.setVisible(true);
    }

    public static List<MenuItemButton> chooseCaptureImage() {
    	return chooseFileItems("Choose a picture to capture .. ", DeviceActionType.SimulateCapture, "simulate.capture.file.path");
    }

    public static List<MenuItemButton> chooseAudioFile() {
        return chooseFileItems("Choose a audio file to play .. ", DeviceActionType.PlayAudio, "play.audio.file.path");
    }

    /**
     * titleKey is resolved through Messages. The chooser's import mode is turned on only for
     * SimulateCapture. Returns the selected file, or null when the user does not approve.
     */
    static File chooseFile(String titleKey, String settingsPropertyKey, DeviceActionType type, DevicePlatform platform) {
        boolean imports = (type == DeviceActionType.SimulateCapture);
        JFileChooser fc = SwingHelper.createFileChooser(settingsPropertyKey, System.getProperty("user.home"), imports);
        SwingHelper.removeChooserPopupMenus(fc);
        SwingHelper.minimizeWindowsOnDialog(fc);
        fc.setDialogTitle(Messages.getString(titleKey));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The accept-all filter stays available, but the device filter set just after it becomes
        // the selected one.
        fc.setAcceptAllFileFilterUsed(true);
        applyFileFilter(fc, type, platform);
        SwingHelper.minimizeWindowsOnDialog(fc);
        if (fc.showDialog(ApplicationController.getInstance().getFrame(), "Select") == JFileChooser.APPROVE_OPTION) {
            return fc.getSelectedFile();
        }
        return null;
    }

    private static List<MenuItemButton> chooseFileItems(String text, DeviceActionType type, String key) {
        List<MenuItemButton> list = new ArrayList<MenuItemButton>();
        // The platform is null here, which the filter uses only for InstallApplication, not for
        // capture or audio.
        File selected = chooseFile(text, key, type, null);
        if (selected != null) {
            String name = selected.getName();
            String fullPath = selected.getAbsolutePath();
            // The item shows the bare file name and holds the absolute path, which later reaches
            // the capture or audio action as the selection.
            list.add(new MenuItemButton(name, fullPath));
        }
        return list;
    }

    private static void applyFileFilter(JFileChooser fc, DeviceActionType type, DevicePlatform platform) {
        fc.setFileFilter(new DeviceFileFilter(type, platform));
    }

    static String describeFileFilter(DeviceActionType type, DevicePlatform platform) {
        switch (type) {
            case SimulateCapture: return "Images (*.png)/ (*.bmp)/ (*.jpg)/ (*.jpeg)";
            case PlayAudio: return AudioFileUtils.getFileFilterDescription();
            // For application installs the filter description is the platform's file extension
            // text from ApplicationUtils.
            case InstallApplication: return ApplicationUtils.getFileExtension(platform);
            default:
                log.warn("Type not supported");
                return "Type not supported";
        }
    }

    static boolean acceptFile(DeviceActionType type, String filename, DevicePlatform platform) {
        switch (type) {
            case SimulateCapture: return ImageFileUtils.isImageFile(filename);
            case PlayAudio: return AudioFileUtils.isSupportedFile(filename);
            case InstallApplication: return ApplicationUtils.matchesDeviceExtension(platform, filename);
            // Types without a rule accept every file, while describeFileFilter logs a warning for
            // those same types.
            default: return true;
        }
    }
}
