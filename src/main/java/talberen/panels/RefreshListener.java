/*
 * Listener that records the "refreshAction" event and starts a RefreshWorker2 for each click. The
 * volatile enabled flag is shared with those workers so that a click while a refresh is running is
 * skipped.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import com.experitest.device.Device;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {
    volatile boolean enabled;
    final Device device;

    RefreshListener(Device device) {
        this.device = device;
        this.enabled = true;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("refreshAction", this);

        RefreshWorker2 worker = new RefreshWorker2(this);
        worker.execute();
    }
}
