/*
 * Sets up an iOS device off the event thread: doInBackground enables full control mode and then
 * installs a profile, using the iOS 9 variant when the device version qualifies. done then
 * installs the profile again on the event dispatch thread and records the outcome in the owner's
 * hasProfile flag. It then updates the owner's OK button and queues a DisposeTask. The version is
 * read once, in the constructor, from the owner's selected device.
 */
package talberen;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

class ParentDialog
  extends SwingWorker<Void, Void>
{
  final String deviceId;
  final String displayName;
  final boolean configureOnFailure;
  String version;
  final ProgressDialog2 entry;
  final AddIosDeviceDialog owner;
  
  ParentDialog(AddIosDeviceDialog owner, String deviceId, String displayName, boolean configureOnFailure, ProgressDialog2 entry)
  {
    this.owner = owner;
    this.deviceId = deviceId;
    this.displayName = displayName;
    this.configureOnFailure = configureOnFailure;
    this.entry = entry;
    this.version = com.experitest.device.DeviceInfoProvider.getInstance().getDeviceInfo(owner.getSelectedDevice()).getVersion();
  }
  
  protected Void doInBackground()
  {
    try
    {
      com.experitest.device.ios.FullControlMode.enable(deviceId);
    }
    catch (Exception e)
    {
      // If enabling fails and the id is null or empty, the worker returns at once: the profile
      // step is skipped and nothing is logged.
      if ((deviceId == null) || (deviceId.isEmpty())) {
        return null;
      }
      owner._log.warn("Cannot enable full control mode for " + (
        displayName.isEmpty() ? deviceId : displayName), e);
    }
    try
    {
      if (owner.isVersion9OrAbove(version)) {
        com.experitest.device.ios.profile.ProfileInstaller.getInstance().installProfile(deviceId, true, com.experitest.device.ios.options.ProfileOptions.IOS9_PROFILE);
      } else {
        com.experitest.device.ios.profile.ProfileInstaller.getInstance().installProfile(deviceId, true);
      }
    }
    catch (Exception e)
    {
      owner._log.warn("Cannot enable full control mode for " + (
        displayName.isEmpty() ? deviceId : displayName), e);
      // configureOnFailure decides whether the owner offers manual profile configuration after a
      // failed install.
      if (configureOnFailure) {
        owner.showConfigureProfileDialog(deviceId);
      }
    }
    return null;
  }
  
  protected void done()
  {
    try
    {
      if (owner.isVersion9OrAbove(version)) {
        com.experitest.device.ios.profile.ProfileInstaller.getInstance().installProfile(deviceId, true, com.experitest.device.ios.options.ProfileOptions.IOS9_PROFILE, false, false);
      } else {
        com.experitest.device.ios.profile.ProfileInstaller.getInstance().installProfile(deviceId, true);
      }
      owner.hasProfile = true;
    }
    catch (Exception e)
    {
      owner._log.warn(e);
      owner.hasProfile = false;
    }
    finally
    {
      // Runs even when installation throws, so the OK button gets the display name only when
      // hasProfile ended up true, and null otherwise.
      owner.enableDisableOkButton(owner.hasProfile ? displayName : null);
      SwingUtilities.invokeLater(new DisposeTask(this));
    }
  }
}
