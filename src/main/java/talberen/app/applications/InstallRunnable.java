/*
 * Installs the selected application on every selected device in parallel and, if every install
 * succeeds, offers to launch it. One InstallTask per device is submitted to a pool sized to the
 * device count. The loop then polls once a second until either the user cancels from the progress
 * dialog or every task is done. A non-null returned Exception is treated as a failed install, and
 * the first failure in device order is shown and ends the run. The progress dialog is disposed on
 * every exit path.
 */
package talberen.app.applications;

import com.experitest.device.Device;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.utils.Messages;
import com.experitest.utils.ThreadUtils;

import talberen.DialogUtils;
import talberen.ProgressDialog2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JOptionPane;

class InstallRunnable implements Runnable {
    private final ProgressDialog2 progress;
    /**
     * Set only when every task returned null; it gates the launch prompt.
     */
    private boolean allInstalled = false;
    final AppManagerPresenter presenter;

    public InstallRunnable(AppManagerPresenter presenter, ProgressDialog2 progress) {
        this.presenter = presenter;
        this.progress = progress;
    }

    @Override
    public void run() {
        int appIndex = this.presenter.appTable.getSelectedAppRow();
        if (appIndex >= 0) {
            this.progress.setVisible(true);
            ApplicationType application = ApplicationRegistry.getInstance().getApplication(appIndex);
            try {
                // A cancel before any task is submitted ends the run, and the finally block still
                // disposes the dialog.
                if (this.progress.isCancel()) {
                    return;
                }
                List<Device> devices = this.presenter.getSelectedDevices();
                // Plural suffix for the confirm message: two or more devices give s?, and one
                // device gives ?.
                String multiple = devices.size() > 1 ? "s?" : "?";
                if (devices.size() > 0) {
                    List<Future<Exception>> futures = new ArrayList();
                    // One thread per device, so every install starts at once; shutdown below lets
                    // the pool end once the tasks finish.
                    ExecutorService pool = Executors.newFixedThreadPool(devices.size());
                    for (Device device : devices) {
                        futures.add(pool.submit(new InstallTask(this.presenter, application, device)));
                    }
                    pool.shutdown();
                    // Poll every second until all installs are done or the user cancels
                    while (true) {
                        // Cancelling interrupts every running task and returns without showing the
                        // launch prompt.
                        if (this.progress.isCancel()) {
                            for (Future<Exception> entry : futures) {
                                entry.cancel(true);
                            }
                            return;
                        }
                        boolean done = true;
                        for (Future<Exception> entry : futures) {
                            if (!entry.isDone()) {
                                done = false;
                                break;
                            }
                        }
                        if (done) {
                            // Futures were added in device order, so index i names the device of
                            // the failed task. All futures are done at this point, so get does not
                            // block; a task that threw instead of returning makes get throw, which
                            // lands in the catch below.
                            for (int i = 0; i < futures.size(); i++) {
                                Exception e = futures.get(i).get();
                                if (e != null) {
                                    // A null message is replaced, so the dialog text never reads
                                    // null.
                                    String reason = e.getMessage() == null ? "" : e.getMessage();
                                    // This one raw install error code is swapped for a readable
                                    // storage message.
                                    if ("INSTALL_FAILED_INSUFFICIENT_STORAGE".equals(reason)) {
                                        reason = Messages.getString("appManager.ErrorDialog.message3.2");
                                    }
                                    new DialogUtils().showError(Messages.getString("appManager.ErrorDialog.message3.1", new Object[]{
                                            devices.get(i).getDeviceInfo().getName()}) + reason, Messages.getString("appManager.ErrorDialog.title6"));
                                    return;
                                }
                            }
                            this.allInstalled = true;
                            break;
                        }
                        ThreadUtils.sleep(1000L);
                    }
                }
                if (this.allInstalled) {
                    // Answering yes disposes the progress dialog and hands the same application to
                    // the presenter's launch path. With an empty device list, allInstalled stays
                    // false and no prompt appears.
                    boolean isYes = DialogUtils.showConfirmDialog(Messages.getString("appManager.ConfirmDialog.message4", new Object[]{multiple}), Messages.getString("appManager.ConfirmDialog.title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
                    if (isYes) {
                        this.progress.dispose();
                        this.presenter.launchAppWithProgress(application);
                    }
                }
            } catch (Throwable t) {
                // Any other failure, including interruption or a task exception surfaced by get,
                // gets one generic error dialog.
                this.presenter.log.error("Error during installation ", t);
                new DialogUtils().showError(Messages.getString("appManager.ErrorDialog.message4"), Messages.getString("appManager.ErrorDialog.title7"));
            } finally {
                if (this.progress != null) {
                    this.progress.dispose();
                }
            }
        }
    }
}
