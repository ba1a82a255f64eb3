/*
 * Performs the device open as a named task: turns a qualifying device to portrait first, then
 * opens it, and reports failures to the user. DeviceOpenWorker runs it under a time limit and
 * supplies the device, progress display and logger through its fields.
 */
package talberen.actions;

import com.experitest.image.agent.cloudserver.SupportMonitor;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.utils.Messages;
import com.experitest.utils.tasks.NamedTask;

import talberen.DialogUtils;
import talberen.EmailListDialog;
import talberen.app.controller.ApplicationController;

import javax.swing.SwingUtilities;

class DeviceOpenTask extends NamedTask {

    final DeviceOpenWorker worker;

    DeviceOpenTask(DeviceOpenWorker worker, String name) {
        super(name);
        this.worker = worker;
    }

    /**
     * An exception whose message contains "sleep interrupted" ends the task silently, with no log
     * and no dialog. Any other exception is logged, disposal of the progress is queued on the
     * event dispatch thread, and an error is shown, with an empty string when the message is null.
     */
    protected void innerRun() {
        try {
            if (worker.needsPortraitOrientation()){
                worker.device.setOrientation("{portrait}", null, -1, false, 0, 0);
            } 
            worker.device.open();
            
            } catch (Exception e) {
                if (e.getMessage() != null  && e.getMessage().contains("sleep interrupted")) {
                    return;
                } else {
                    worker.openDeviceAction._log.warn("Got exception during device open", e);
                    SwingUtilities.invokeLater(() -> worker.progress.dispose());
                    showOpenError(e.getMessage()==null ? "" : e.getMessage());
                }
            }
	}

	/**
	 * Shows the support dialog instead of the generic error only when the device is remote, the
	 * support message is non-empty and enabled, and the user's role is not "Admin"; the role is
	 * tested last, after the other checks pass. Otherwise the generic error names the device and
	 * the exception text.
	 */
	private void showOpenError(String exceptionMessage) {
		CloudServerUserInfo cloudServerUserInfo = AccessControl.CACHE.getCloudServerUserInfo();
		if (worker.device.getDeviceInfo().isRemote() && SupportMonitor.MONITOR.getSupportMessage() != null
				&& !SupportMonitor.MONITOR.getSupportMessage().isEmpty() && SupportMonitor.MONITOR.isSupportMessageEnabled()
				&& !cloudServerUserInfo.getRole().equals("Admin")) {
			EmailListDialog emailDialog = new EmailListDialog(ApplicationController.getInstance().getFrame(), true,
					SupportMonitor.MONITOR.getSupportMessage(), Messages.getString("supportBox.Title"));
			emailDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			emailDialog.setVisible(true);
		} else {
			new DialogUtils().showError(Messages.getString("open.Device.Dialog.message", worker.device.getDeviceInfo().toString(), exceptionMessage),
					Messages.getString("open.Device.Dialog.title"));
		}
	}
}
