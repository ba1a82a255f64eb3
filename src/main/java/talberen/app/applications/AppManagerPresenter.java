/*
 * Coordinates the application manager toolbar, the application table controller and the currently
 * selected device. It recomputes which toolbar buttons apply whenever the application selection or
 * the device changes. Install runs as a TaskExecutor task. The device action, clear-data, close
 * and launch operations each run on their own worker thread, which is passed to a
 * ProgressDialogMonitor along with a progress dialog. Imports come either from disk or, for
 * Android devices, from a source-choice dialog. setAppTable must be called before setToolBar,
 * because setToolBar refreshes the buttons through appTable. The toolbar must be set before any
 * selection event arrives, since updateButtons writes to it.
 */
package talberen.app.applications;

import com.experitest.config.AppConstants;
import com.experitest.device.Device;
import com.experitest.device.DeviceCategory;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceStatus;
import com.experitest.image.agent.appium.AppCapabilityType;
import com.experitest.image.agent.appium.AppiumManager;
import com.experitest.image.agent.cloudserver.SupportMonitor;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.talberen.applications.Applications;
import com.experitest.utils.Alerts;
import com.experitest.utils.Messages;
import com.experitest.utils.concurrent.TaskExecutor;

import talberen.ApprovableDialog;
import talberen.DialogUtils;
import talberen.ProgressDialog2;
import talberen.SwingHelper;
import talberen.app.appinfo.AppInfoLauncher;
import talberen.app.applications2.ImportFromAndroidDialog;
import talberen.app.applications2.ImportSourceDialog;
import talberen.app.controller.ApplicationController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class AppManagerPresenter implements AppManagerInteractor {
   final Logger log = Logger.getLogger(AppManagerPresenter.class);
   /**
    * Set only by setSelectedDevice. It may be null, and every method that reads it checks for that
    * or tolerates it.
    */
   private Device selectedDevice = null;
   /**
    * Package-visible so the worker threads can read the selected row from it.
    */
   ApplicationTableController appTable = null;
   private AppManagerFrame toolBar;
   private Map<String, String> buttonTooltips;

   /**
    * Keys are the names the toolbar view looks up. The same map instance is returned by
    * getButtonTooltips on every call.
    */
   private Map<String, String> createButtonTooltips() {
      Map<String, String> tooltips = new HashMap<>();
      tooltips.put("title", Messages.getString("appManager.Dialog.title"));
      tooltips.put("importButtonToolTip", Messages.getString("appManager.ImportSignApplicationButton.text"));
      tooltips.put("launchButtonToolTip", Messages.getString("appManager.LaunchApplicationLabel.text"));
      tooltips.put("deleteButtonToolTip", Messages.getString("deleteApplicationButton.text"));
      tooltips.put("installButtonToolTip", Messages.getString("appManager.InstallApplicationLabel.text"));
      tooltips.put("appInfoButtonToolTip",
         Messages.getString("appManager.ApplicationInfoLabel.text"));
      tooltips.put("closeAppButtonToolTip", Messages.getString("closeApplicationButton.text"));
      tooltips.put("uninstallButtonToolTip", Messages.getString("uninstallApplicationButton.text"));
      tooltips.put("clearAppDataButtonToolTip",
         Messages.getString("appManager.ClearApplicationDataLabel.text"));
      return tooltips;
   }

   public AppManagerPresenter() {
      this.buttonTooltips = this.createButtonTooltips();
   }

   public void setToolBar(AppManagerFrame toolBar) {
      this.toolBar = toolBar;
      // Applies the current selection right away, so the new toolbar does not start with stale
      // enablement.
      this.refreshToolBarButtons();
   }

   public void setAppTable(ApplicationTableController appTable) {
      this.appTable = appTable;
      // Registers this presenter so that table selection changes arrive in applicationSelected and
      // then updateButtons.
      appTable.addSelectionListener(this);
   }

   @Override
   public Device getSelectedDevice() {
      return this.selectedDevice;
   }

   /**
    * Worker threads call this, for example from importAppFile on a TaskExecutor task. The table
    * refresh is therefore queued onto the Swing event thread.
    */
   public void notifyApplicationChanged() {
      SwingUtilities
         .invokeLater(() -> this.appTable.notifyApplicationChanged());
   }

   @Override
   public Map<String, String> getButtonTooltips() {
      return this.buttonTooltips;
   }

   @Override
   public void refreshToolBarButtons() {
      this.updateButtons(this.appTable.getSelectedApp());
   }

   /**
    * Restricted and cloud-only applications leave all device flags false. For example, with an
    * Android device that is Ready and not busy, androidEnabled and isDeviceAvailable are true and
    * isDeviceBusy is false. For a BlackBerry or WP8 device, androidEnabled stays false while
    * available and busy are both forced to true, whatever the real status.
    */
   public void updateButtons(ApplicationType application) {
      boolean androidEnabled = false;
      boolean isDeviceAvailable = false;
      boolean isDeviceBusy = false;
      boolean isAppAndroid = false;
      boolean isAppBlackBerry = false;
      boolean restricted = ApplicationHelper.isRestricted(application);
      boolean cloudApp = Applications.isCloudOnly(application);
      // app is true only when a row is selected and the application is neither restricted nor
      // cloud-only.
      boolean app = !restricted && !cloudApp ? this.hasSelectedApp() : false;
      Device selectedDevice = this.getSelectedDevice();
      if (selectedDevice != null && !restricted && !cloudApp) {
         if (!selectedDevice.getDeviceType().equals(DevicePlatform.BB)
            && !selectedDevice.getDeviceType().equals(DevicePlatform.WP8)) {
            androidEnabled = selectedDevice.getDeviceType().equals(DevicePlatform.ANDROID);
            isDeviceAvailable = selectedDevice.getStatus().equals(DeviceStatus.Ready)
               || selectedDevice.getStatus().equals(DeviceStatus.Open);
            isDeviceBusy = selectedDevice.isBusy();
         } else {
            isDeviceAvailable = true;
            isDeviceBusy = true;
         }
      }

      // Platform flags are computed only for a usable selected application. A null application
      // counts as UNKNOWN, so both flags stay false.
      if (app) {
         DevicePlatform appPlatform = application != null ? application.getPlatform()
            : DevicePlatform.UNKNOWN;
         isAppAndroid = appPlatform == DevicePlatform.ANDROID;
         isAppBlackBerry = appPlatform == DevicePlatform.BB;
      }

      this.toolBar.setButtonsVisibility(androidEnabled, isDeviceAvailable, isDeviceBusy,
         isAppAndroid, isAppBlackBerry, app, cloudApp);
   }

   @Override
   public void importApp() {
      // For an Android device the source dialog is offered, unless the device is remote and the
      // support monitor has APK import from the cloud turned off. In that case, and for every
      // other platform or no device, the disk chooser is used.
      Device selected = this.getSelectedDevice();
      if (selected != null && selected.getDeviceType() == DevicePlatform.ANDROID) {
         if (selected.getDeviceInfo().isRemote() && !SupportMonitor.MONITOR
            .isImportAPKFromCloudEnabled()) {
            this.importFromDisk();
         } else {
            (new ImportSourceDialog(ApplicationController.getInstance().getFrame(), true))
               .setVisible(true);
         }
      } else {
         this.importFromDisk();
      }

   }

   @Override
   public void deleteApp() {
      int row = this.appTable.getSelectedAppRow();
      if (row >= 0) {
         if (!ApplicationRegistry.getInstance().isCloudApplication(row)) {
            int i = DialogUtils.showYesNoDialog(
               Messages.getString("appManager.ConfirmDialog.message2"),
               Messages.getString("appManager.ErrorDialog.title4"), 0);
            if (i != 0) {
               return;
            }

            ApplicationRegistry.getInstance().removeApplication(row);
            // Removing a row shifts registry indices, so the table must be refreshed.
            this.notifyApplicationChanged();
         } else {
            Alerts.showWarning(
               "Cloud application can be deleted only by administrator via Cloud Web Portal. Please contact your cloud administrator",
               Messages.getString("appManager.ErrorDialog.title4"));
         }
      }

   }

   /**
    * Each run method follows the same order. The worker starts first, then a monitor is given both
    * the dialog and the worker, and the dialog is shown last, so a blocking show cannot hold back
    * the work.
    */
   @Override
   public void runAppDeviceAction() {
      ProgressDialog2 pd = new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, true);
      pd.setIndeterminate(true);
      pd.setTitle(Messages.getString("appManager.ProgressDialog.title4"));
      Thread backgroundThread = new AppActionThread(this);
      backgroundThread.start();
      ProgressDialogMonitor thread = new ProgressDialogMonitor(pd, backgroundThread);
      thread.start();
      pd.setVisible(true);
   }

   @Override
   public void runAppTask() {
      ProgressDialog2 pd = new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, true);
      pd.setIndeterminate(true);
      pd.setTitle(Messages.getString("appManager.ProgressDialog.title3"));
      Thread backgroundThread = new ClearAppDataThread(this);
      backgroundThread.start();
      ProgressDialogMonitor thread = new ProgressDialogMonitor(pd, backgroundThread);
      thread.start();
      pd.setVisible(true);
   }

   @Override
   public void runAppBackgroundTask() {
      ProgressDialog2 pd = new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, true);
      pd.setIndeterminate(true);
      pd.setTitle(Messages.getString("appManager.ProgressDialog.title2"));
      Thread backgroundThread = new CloseAppThread(this);
      backgroundThread.start();
      ProgressDialogMonitor thread = new ProgressDialogMonitor(pd, backgroundThread);
      thread.start();
      pd.setVisible(true);
   }

   @Override
   public void launchApp() {
      // No explicit application is passed; LaunchAppThread receives null for appToLaunch.
      this.launchAppWithProgress((ApplicationType) null);
   }

   /**
    * The title is chosen in order. A watch device gets the watch launch title. Otherwise, in
    * Appium mode with a device selected, that same title is used when the device is not Android or
    * when the Appium manager's selected app lacks the INSTRUMENT capability. All other cases keep
    * the default launch title.
    */
   final void launchAppWithProgress(ApplicationType appToLaunch) {
      ProgressDialog2 pd = new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, true);
      pd.setIndeterminate(true);
      String progressTitle = Messages.getString("appManager.ProgressDialog.title1");
      if (this.getSelectedDevice() != null
         && this.getSelectedDevice().getDeviceInfo().getCategory().equals(DeviceCategory.WATCH)) {
         progressTitle = Messages.getString("appManager.ProgressDialog.android.watch.launchApplication");
      } else if (AppConstants.appiumMode) {
         AppiumManager manager = AppiumManager.MANAGER;
         // platform is only dereferenced below after the same non-null device check, so the null
         // branch is never used in the comparison.
         DevicePlatform platform = this.getSelectedDevice() != null
            ? this.getSelectedDevice().getDeviceInfo().getDeviceType() : null;
         if (this.getSelectedDevice() != null && (!platform.equals(DevicePlatform.ANDROID)
            || !manager.getAppCapabilityBoolean(manager.getSelectedApp(),
            AppCapabilityType.INSTRUMENT))) {
            progressTitle = Messages.getString("appManager.ProgressDialog.android.watch.launchApplication");
         }
      }

      pd.setTitle(progressTitle);
      // The dialog is passed to the launch thread as well as to the monitor.
      Thread backgroundThread = new LaunchAppThread(this, pd, appToLaunch);
      backgroundThread.start();
      ProgressDialogMonitor thread = new ProgressDialogMonitor(pd, backgroundThread);
      thread.start();
      pd.setVisible(true);
   }

   /**
    * Unlike the other actions, install goes to the shared TaskExecutor with a cancellable dialog.
    * It does not use a dedicated thread and monitor.
    */
   @Override
   public void installApp() {
      ProgressDialog2 pd = this.createProgressDialog(Messages.getString("appManager.InstallApplicationLabel.text"), true);
      Runnable installer = new InstallRunnable(this, pd);
      TaskExecutor.getInstance().submit("Install Application task", installer);
   }

   @Override
   public void showAppInfo() {
      new AppInfoLauncher(this.appTable.getSelectedApp());
   }

   /**
    * Progress dialogs built here have an indeterminate bar, and their title is the task name.
    */
   private ProgressDialog2 createProgressDialog(String taskName, boolean cancellable) {
      ProgressDialog2 pd = new ProgressDialog2(ApplicationController.getInstance().getFrame(),
         cancellable, true);
      pd.setIndeterminate(true);
      pd.setTitle(taskName);
      return pd;
   }

   /**
    * The import dialog is not cancellable. The import itself runs later on a TaskExecutor task
    * under the given job name, which is "Import from disk" or "Re-instrumentor" in the callers
    * shown.
    */
   public void importAppFileInBackground(final File selectedFile, String jobName,
                                         String applicationName) {
      final ProgressDialog2 progressDialog = this
         .createProgressDialog(Messages.getString("appManager.ProgressDialog.title5",
            applicationName), false);
      TaskExecutor.getInstance().submit(jobName, () -> {
         importAppFile(selectedFile, progressDialog);
      });
   }

   /**
    * The flow is: show progress, import through the registry, refresh the table, select the new
    * application, and then, if it fits the selected device, offer to install it. Any exception is
    * shown to the user and logged as an error.
    */
   private void importAppFile(File appFile, ProgressDialog2 progressDialog) {
      try {
         progressDialog.setVisible(true);
         this.log.info("Start importing " + appFile.getName() + " application");
         ApplicationType application = ApplicationRegistry.getInstance().importApplication(appFile, progressDialog);
         this.notifyApplicationChanged();
         if (application != null) {
            // The selection is queued after the refresh from the previous line, so the index is
            // looked up in the updated table.
            this.appTable.selectAppInTable(application);
            if (this.canInstallOnDevice(application)) {
               int i = DialogUtils.showYesNoDialog(
                  Messages.getString("appManager.ConfirmDialog.message3"),
                  Messages.getString("appManager.InstallApplicationLabel.text"), 0);
               // On Yes (index 0), the import dialog is closed before installApp opens its own
               // progress dialog.
               if (i == 0) {
                  progressDialog.dispose();
                  this.installApp();
                  this.notifyApplicationChanged();
               }
            }
         }
      } catch (Exception e) {
         if (progressDialog != null) {
            (new DialogUtils()).showErrorMessage(e.getMessage(),
               Messages.getString("appManager.ErrorDialog.title5"));
         }

         this.log.error(e.getMessage(), e);
      } finally {
         progressDialog.dispose();
      }

   }

   /**
    * The device must be Ready or Open. iOS packages (IOS or IOS_APP) match an IOS or IOS_APP
    * device in either combination. For example, an IOS_APP application on an IOS device returns
    * true. Any other platform needs an exact match, so an ANDROID application on a BB device
    * returns false.
    */
   private boolean canInstallOnDevice(ApplicationType application) {
      if (this.selectedDevice != null && (this.selectedDevice.getStatus()
         .equals(DeviceStatus.Ready) || this.selectedDevice.getStatus()
         .equals(DeviceStatus.Open))) {
         DevicePlatform devicePlatform = this.selectedDevice.getDeviceType();
         DevicePlatform appPlatform = application.getPlatform();
         return appPlatform != DevicePlatform.IOS
            && appPlatform != DevicePlatform.IOS_APP ? appPlatform == devicePlatform
            : devicePlatform == DevicePlatform.IOS || devicePlatform == DevicePlatform.IOS_APP;
      } else {
         return false;
      }
   }

   /**
    * Returns false before a table has been attached, as well as when no row is selected.
    */
   private boolean hasSelectedApp() {
      return this.appTable != null ? this.appTable.getSelectedAppRow() >= 0 : false;
   }

   /**
    * The source dialog is hidden first so the next chooser or dialog is not layered on top of it.
    */
   public void disposeThenImportFromDisk(ImportSourceDialog dialog) {
      dialog.setVisible(false);
      this.importFromDisk();
   }

   public void disposeThenImportFromDevice(ImportSourceDialog dialog) {
      dialog.setVisible(false);
      this.importFromDevice();
   }

   private void importFromDevice() {
      Device device = this.getSelectedDevice();
      (new ImportFromAndroidDialog(ApplicationController.getInstance().getFrame(),
         true, device)).setVisible(true);
   }

   /**
    * The device is stored before the table is updated, because the table's row filter reads it
    * back through getSelectedDevice.
    */
   public void setSelectedDevice(Device device) {
      this.selectedDevice = device;
      this.updateTableForDevice(device);
      this.notifyApplicationChanged();
   }

   /**
    * Only Appium mode empties the table when there is no device and fills it when there is one.
    * Otherwise the table is left alone and just refreshed.
    */
   private void updateTableForDevice(Device device) {
      if (AppConstants.appiumMode) {
         if (device == null) {
            this.appTable.clearTable();
         } else {
            this.appTable.fillTable();
         }
      }

   }

   /**
    * Always returns a one-element list holding the current selection, which may be null.
    */
   final List<Device> getSelectedDevices() {
      List<Device> devices = new ArrayList<>();
      devices.add(this.getSelectedDevice());
      return devices;
   }

   public ApprovableDialog getView() {
      return this.toolBar.getApplicationToolBarView();
   }

   private void importFromDisk() {
      // The chooser remembers its last folder under the given preference key and starts at the
      // user's home directory.
      JFileChooser fc = SwingHelper.createConfiguredFileChooser("import.app.from.disk.path",
         System.getProperty("user.home"), false, false, true);
      SwingHelper.removeChooserPopupMenus(fc);
      fc.setDialogTitle(Messages.getString("appManager.FileDialog.title"));
      // Directories are selectable as well as files, because some application packages are
      // directories.
      fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      fc.setAcceptAllFileFilterUsed(true);
      fc.setFileFilter(new ApplicationFileFilter(this));
      SwingHelper.minimizeWindowsOnDialog(fc);
      int ret = fc.showDialog(ApplicationController.getInstance().getFrame(),
         Messages.getString("importFromAndroid.ImportButton.text"));
      // 0 is JFileChooser.APPROVE_OPTION. Cancelling or closing the chooser imports nothing.
      if (ret == 0) {
         File file = fc.getSelectedFile();
         this.importAppFileInBackground(file, "Import from disk", file.getName());
      }

   }

   /**
    * Selection events from the table land here, through the listener registered in setAppTable.
    */
   @Override
   public void applicationSelected(ApplicationType application) {
      this.updateButtons(application);
   }
}
