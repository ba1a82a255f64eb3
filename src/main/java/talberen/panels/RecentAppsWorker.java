/*
 * Queues a recent-apps action for the listener's device on the shared action manager from a
 * background thread. The worker does not wait for the action to run.
 */
package talberen.panels;

import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.actions.RecentAppsAction;

import javax.swing.SwingWorker;

class RecentAppsWorker extends SwingWorker<Void, Void> {

    final RecentAppsListener listener;

    RecentAppsWorker(RecentAppsListener listener) {
        this.listener = listener;
    }

    @Override
    public Void doInBackground() {
        RecentAppsAction action = new RecentAppsAction(listener.device);
        DeviceActionManager.INSTANCE.addNewAction(action);
        return null;
    }

    @Override
    public void done() {

    }
}
