/*
 * Backs the application table. Each row index is an index into the ApplicationRegistry, and every
 * lookup goes straight to the registry. It supplies column values, decides which rows are shown
 * for the selected device and which are enabled, and runs the row context actions: copy name, show
 * info, extract language, reinstrument and select version. It also forwards table selection to
 * registered listeners such as AppManagerPresenter. setTable and setAppManager must be called
 * before row or selection methods are used, since those dereference the view and the manager.
 */
package talberen.app.applications;

import com.experitest.device.Device;
import com.experitest.device.DevicePlatform;
import com.experitest.device.InstallableApplication;
import com.experitest.device.PlatformCompatibility;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.talberen.applications.ApplicationSelectionListener;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.talberen.applications.Applications;
import com.experitest.utils.Alerts;
import com.experitest.utils.Messages;

import talberen.SwingHelper;
import talberen.app.appinfo.AppInfoLauncher;
import talberen.app.controller.ApplicationController;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class ApplicationTablePresenter implements ApplicationTableController {
   private final Logger log = Logger.getLogger(ApplicationTablePresenter.class);
   private ApplicationTableView table;
   private Map<String, String> actionTexts;
   /**
    * Maps an application name to its known version strings. It is filled by updateAppVersions and
    * checked by selectVersion.
    */
   private Map<String, List<String>> appVersions = null;
   private AppManagerInteractor appManager;
   /**
    * Being a set, it ignores a listener registered twice. Copy-on-write lets listeners be added
    * while an event is being delivered.
    */
   private Set<ApplicationSelectionListener> selectionListeners;

   public void setAppManager(AppManagerInteractor appManager) {
      this.appManager = appManager;
   }

   public void setTable(ApplicationTableView table) {
      this.table = table;
   }

   private Map<String, String> createActionTexts() {
      Map<String, String> texts = new HashMap<>();
      texts.put("copyName", Messages.getString("copy.Action.text"));
      texts.put("reInstrumentedAction", Messages.getString("reinstrument.Application.Action.text"));
      texts.put("extractLanguageAction", Messages.getString("importLanguageFiles.Action.text"));
      texts.put("copyNameAction", Messages.getString("copyName.Action.text"));
      texts.put("copyNameWithVersionAction", Messages.getString("copyName.version.Action.text"));
      texts.put("showAppInfoAction", Messages.getString("show.app.info.Action.text"));
      return texts;
   }

   public ApplicationTablePresenter() {
      this.actionTexts = this.createActionTexts();
      this.appVersions = new HashMap<>();
      this.selectionListeners = new CopyOnWriteArraySet<>();
   }

   @Override
   public String[] getColumnNames() {
      return Messages.getStringArray("applicationsColumnNames[]");
   }

   @Override
   public Map<String, String> getActionTexts() {
      return this.actionTexts;
   }

   @Override
   public Map<String, List<String>> getAppVersions() {
      return this.appVersions;
   }

   @Override
   public Comparator<ApplicationType> getDefaultComparator() {
      return Applications.DEFAULT_COMPARATOR;
   }

   @Override
   public Comparator<ApplicationType> getSortComparator() {
      return (application1, application2) -> ApplicationHelper.compareApplications(application1, application2);
   }

   @Override
   public Comparator<Object> getValueComparator() {
      return (first, second) -> ApplicationHelper.compareValues(first, second);
   }

   @Override
   public int getSelectedAppRow() {
      return this.table.getSelectedAppRow();
   }

   /**
    * Uses the application's toString, not getName. With appendVersion, for example "Foo" and
    * version "1.2", the clipboard gets "Foo:1.2". Any failure is reported only as a generic error
    * alert.
    */
   @Override
   public void copyName(int row, boolean appendVersion) {
      try {
         ApplicationType app = getApp(row);
         String appName = app.toString();
         if (appendVersion) {
            appName = appName + ":" + app.getVersion();
         }

         StringSelection selection = new StringSelection(appName);
         Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
         systemClipboard.setContents(selection, null);
      } catch (Exception e) {
         Alerts.showError(
            "Failed to copy the name of the currently selected application", "Error");
      }

   }

   @Override
   public void showAppInfoDialog(int row) {
      ApplicationType app = getApp(row);
      if (app != null) {
         new AppInfoLauncher(app);
      }

   }

   /**
    * Asks for a target directory only, starting from ApplicationHelper's path, and extracts only
    * if the user approves. Any exception becomes one generic error alert.
    */
   @Override
   public void extractLanguage(int row) {
      ApplicationType app = getApp(row);

      try {
         DevicePlatform devicePlatform = app.getPlatform();
         String deviceInfo = app.toString();
         JFileChooser fc = SwingHelper.createFileChooser("import.language.files.path", ApplicationHelper.getAbsolutePath(), false);
         fc.setDialogTitle(Messages.getString("language.File.Dialog.title"));
         fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
         SwingHelper.cleanChooser(fc);
         SwingHelper.minimizeWindowsOnDialog(fc);
         if (this.confirmChooser(fc)) {
            File directory = fc.getSelectedFile();
            ApplicationHelper.extractLanguageFiles(directory, deviceInfo, devicePlatform);
         }
      } catch (Exception e) {
         Alerts.showError(
            "Failed to extract language of the currently selected application", "Error");
      }

   }

   /**
    * iOS applications are reinstrumented through the profile manager. Other applications are
    * imported again from their source file as a background job. If the source file is gone, a
    * warning is shown instead.
    */
   @Override
   public void reinstrument(int row) {
      ApplicationType app = getApp(row);

      try {
         if (Applications.isIosApplication(app)) {
            ProfileManager.getInstance().reinstrument(app, true);
         } else {
            File srcFile = app.getSourceFile();
            if (srcFile != null && srcFile.exists()) {
               ApplicationController.getInstance()
                  .importAppFileInBackground(srcFile, "Re-instrumentor",
                     app.getName());
            } else {
               Alerts.showWarning(Messages.getString("reinstrument.Failed.message"),
                  Messages.getString("reinstrument.Failed.title"));
            }
         }
      } catch (Exception e) {
         Alerts.showError(
            "Failed to reInstrumented the currently selected application", "Error");
      }

   }

   @Override
   public void selectVersion(int row, String version) {
      // A version is applied only if it is listed for that row's application name. Unknown names
      // or versions are ignored silently.
      List<String> versions = this.appVersions.get(this.getAppName(row));
      if (versions != null && versions.contains(version)) {
         ApplicationRegistry.getInstance().selectVersion(row, version);
      }

   }

   @Override
   public void clearTable() {
      this.table.clearTable();
   }

   @Override
   public void fillTable() {
      this.table.fillTable();
   }

   /**
    * The whole loop sits in one try. If a listener throws, the failure is logged and listeners
    * after it in the iteration miss this event.
    */
   @Override
   public void fireApplicationSelected() {
      ApplicationType app = this.getSelectedApp();

      try {
         this.selectionListeners.forEach(listener -> listener.applicationSelected(app));
      } catch (Exception e) {
         this.log.error("Failure when firing applicationSelected", e);
      }

   }

   /**
    * Entries for the given names are replaced and others are kept. The view is then told the
    * version data changed.
    */
   public void updateAppVersions(Map<String, List<ApplicationType>> versions) {
      versions.forEach(this::generateAppVersionTableColumn);
      this.table.notifyApplicationVersionModified();
   }

   private void generateAppVersionTableColumn(String appName, List<ApplicationType> appList) {
      List<String> versions = appList.stream().map(InstallableApplication::getVersion)
         .collect(Collectors.toList());
      this.appVersions.put(appName, versions);
   }

   @Override
   public void selectAppInTable(final ApplicationType app) {
      // The index is looked up when the queued task runs, not when it is queued. Any earlier
      // queued table refresh has therefore already been applied. A -1 means the application is not
      // in the registry, and nothing is selected.
      SwingUtilities.invokeLater(() -> {
         int index = ApplicationRegistry.getInstance().indexOf(app);
         if (index != -1) {
            this.table.selectApplication(index);
         }

      });
   }

   @Override
   public void addSelectionListener(ApplicationSelectionListener listener) {
      this.selectionListeners.add(listener);
   }

   /**
    * With no device selected, every row is shown. Otherwise a row passes only if all three hold:
    * the device supports the application's platform, PlatformCompatibility accepts the pair, and
    * it is not a cloud application on a local device. For example, a cloud application is hidden
    * for a local device but shown for a remote one.
    */
   @Override
   public boolean acceptsRow(Object row) {
      ApplicationType app = (ApplicationType) row;
      Device selected = this.appManager.getSelectedDevice();
      if (selected == null) {
         return true;
      } else {
         boolean result = selected.supportsPlatform(app.getPlatform());

         DevicePlatform selectedPlatform = selected.getDeviceType();
         DevicePlatform appPlatform = app.getPlatform();
         boolean isCloudApp = app.isCloudApp() && !selected.getDeviceInfo().isRemote();
         return PlatformCompatibility.isCompatible(selectedPlatform, appPlatform) && !isCloudApp && result;
      }
   }

   /**
    * Cloud applications are always disabled. An iOS application is enabled only if the apps
    * directory holds its package name followed by ".1.ipa", e.g. "pkg.1.ipa".
    */
   @Override
   public boolean isRowEnabled(int row) {
      ApplicationType app = this.getApp(row);
      if (app.isCloudApp()) {
         return false;
      } else if (Applications.isIosApplication(app) && !(new File(
         PlatformCompatibility.getAppsDirectory(), app.getPackageName() + ".1.ipa")).exists()) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public Object getValueAt(int rowIndex, int columnIndex) {
      ApplicationType app = this.getApp(rowIndex);
      return this.getColumnValue(columnIndex, app);
   }

   @Override
   public String getAppName(int rowIndex) {
      ApplicationType app = this.getApp(rowIndex);
      return app != null ? app.getName() : null;
   }

   /**
    * Columns 0 and 1 both return the application object itself, leaving the rendering to the view.
    * Column 2 shows the version, or "Unknown" when it is null. Any other index throws.
    */
   private Object getColumnValue(int columnIndex, ApplicationType application) {
      switch(columnIndex) {
      case 0:
      case 1:
         return application;
      case 2:
         return application.getVersion() != null ? application.getVersion() : "Unknown";
      default:
         throw new RuntimeException("Unknown column: " + columnIndex);
      }
   }

   @Override
   public String getAppKey(int rowIndex) {
      ApplicationType app = this.getApp(rowIndex);
      return Applications.getKey(app);
   }

   @Override
   public String getAppDescription(int rowIndex) {
      ApplicationType app = this.getApp(rowIndex);
      return app != null ? app.toString() : "";
   }

   @Override
   public void notifyApplicationChanged() {
      this.table.notifyApplicationModified();
   }

   @Override
   public void refreshButtons() {
      this.appManager.refreshToolBarButtons();
   }

   /**
    * Counts every registry entry. Per-device filtering happens separately through acceptsRow.
    */
   @Override
   public int getRowCount() {
      return ApplicationRegistry.getInstance().getApplicationCount();
   }

   @Override
   public ApplicationType getSelectedApp() {
      return this.getApp(this.table.getSelectedAppRow());
   }

   public ApplicationType getApp(int index) {
      return ApplicationRegistry.getInstance().getApplication(index);
   }

   /**
    * True only when the user presses the OK button, which returns APPROVE_OPTION.
    */
   private boolean confirmChooser(JFileChooser fc) {
      return fc.showDialog(ApplicationController.getInstance().getFrame(), Messages.getString("ok.Action.text")) == JFileChooser.APPROVE_OPTION;
   }
}
