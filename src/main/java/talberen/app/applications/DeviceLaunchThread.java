/*
 * Launches one application on one device as one of several parallel workers started by
 * LaunchAppThread. When UFT recording is active, it first records a focus step and a launch step,
 * then runs LaunchApplicationAction. Afterward it decrements the shared counter and wakes the
 * owner waiting on the shared lock, which lets the owner tell when all devices are done.
 */
package talberen.app.applications;

import com.experitest.device.Device;
import com.experitest.image.agent.qtpaddin.QtpAddinController;
import com.experitest.image.agent.qtpaddin.record.Arg;
import com.experitest.image.deviceactions.applications.LaunchApplicationAction;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.utils.Messages;

import talberen.DialogUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.python.jline.internal.Log;

class DeviceLaunchThread extends Thread {
    final Device device;
    final ApplicationType app;
    /**
     * Shared among all sibling threads; it starts at the device count and reaches zero when every
     * launch has ended.
     */
    final AtomicInteger remaining;
    /**
     * Monitor the owner waits on; it is notified once per finished launch.
     */
    final Object lock;
    final LaunchAppThread owner;

    DeviceLaunchThread(LaunchAppThread owner, String name, Device device, ApplicationType app, AtomicInteger remaining, Object lock) {
        super(name);
        this.owner = owner;
        this.device = device;
        this.app = app;
        this.remaining = remaining;
        this.lock = lock;
    }

    @Override
    public void run() {
        try {
            if (QtpAddinController.getInstance().recording()) {
                // Locks on the LaunchAppThread class, so parallel device threads record their
                // Focus and Launch pairs one pair at a time and the pairs do not interleave.
                synchronized (LaunchAppThread.class) {
                    try {
                        QtpAddinController.recordDeviceStep(this.device,
                                                            "Focus", null);
                        // Two boolean true arguments for the recorded Launch step.
                        List args = new LinkedList();
                        args.add(Arg.b(true));
                        args.add(Arg.b(true));

                        QtpAddinController.recordAppStep(this.app,
                                                         "Launch",
                                                         args);
                    } catch (Exception ex) {
                        Log.warn(new Object[] {
                                 "Failed to record Launch step for UFT.", ex });
                    }

                }
            }

            LaunchApplicationAction aAction = new LaunchApplicationAction(this.device, this.app);

            aAction.internalExecute();
        } catch (Exception anException) {

            new DialogUtils().showError(Messages.getString("appManager.ErrorDialog.message5", new Object[] {
                                                            this.app.toString(), this.device.getDeviceInfo().getName() })
                                                + " : " + anException.getMessage(),
                                        Messages.getString("appManager.ErrorDialog.title8"));
            this.owner.presenter.log.warn(anException.getMessage(), anException);
        } finally {
            // Each device thread disposes the owner's shared progress dialog when it finishes,
            // whether or not its launch succeeded.
            this.owner.progress.dispose();
        }
        // This runs after the try block whether the launch failed or not, so a failing device
        // still counts as done. The decrement comes before notifyAll, so the woken owner sees the
        // new count.
        this.remaining.decrementAndGet();
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }
}
