/*
 * Background worker that runs the device action for the application in the selected table row,
 * against the device currently selected in the presenter. It reports the result to the user in a
 * dialog: an error dialog when the action returns false, and an info dialog when it succeeds.
 */
package talberen.app.applications;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.application.ApplicationDeviceAction;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.utils.Messages;

import talberen.DialogUtils;

/**
 * Started by AppManagerPresenter.runAppDeviceAction, which hands this thread to a
 * ProgressDialogMonitor together with the progress dialog.
 */
class AppActionThread
  extends Thread
{
  final AppManagerPresenter presenter;

  AppActionThread(AppManagerPresenter presenter)
  {
    super();
    this.presenter = presenter;
  }
  
  @Override
  public void run()
  {
    // A negative row means nothing is selected, so the thread ends without showing any dialog.
    int i = presenter.appTable.getSelectedAppRow();
    if (i >= 0)
    {
      ApplicationType application = ApplicationRegistry.getInstance().getApplication(i);
      String deviceMessage;
      try
      {
        Device device = presenter.getSelectedDevice();
        ApplicationDeviceAction action = new ApplicationDeviceAction(device, application);
        boolean executed = action.internalExecute();
        if (!executed) {
          new DialogUtils().showErrorMessage(Messages.getString("appManager.ErrorDialog.message1", new Object[] { application.getDisplayName(), device.getDeviceInfo().getName() }), Messages.getString("appManager.ErrorDialog.title1"));
        } else {
          DialogUtils.showInfo(application.getLabel() + Messages.getString("appManager.ConfirmDialog.message1"), Messages.getString("appManager.ErrorDialog.title2"));
        }
      }
      catch (Exception exception)
      {
        // If the device name cannot be read, the prefix stays empty and the error still shows the
        // exception message alone.
        deviceMessage = "";
        try
        {
          String deviceName = presenter.getSelectedDevice().getDeviceInfo().getName();
          deviceMessage = Messages.getString("appManager.ErrorDialog.message2.1", new Object[] { deviceName });
        }
        catch (Exception ignored) {}
        new DialogUtils().showErrorMessage(deviceMessage + Messages.getString("appManager.ErrorDialog.message2", new Object[] { exception.getMessage() }), Messages.getString("appManager.ErrorDialog.title3"));
        // The exception is logged through the presenter's shared logger after the user has been
        // told.
        presenter.log.warn(exception.getMessage(), exception);
      }
    }
  }
}
