/*
 * Reserves a cloud device on a Swing background thread for the start and end times held in the
 * reservation options, then reports the reservation through the device dialogs. Any exception
 * along the way is logged and passed to the callback, if one was given.
 */
package talberen.tablemodel;

import com.experitest.image.agent.remote.Device;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.image.agent.cloudserver.CloudReservations;

import talberen.ReservationOptions;

import javax.swing.SwingWorker;

import org.joda.time.DateTime;

final class DeviceReservationWorker extends SwingWorker<Void, Void> {
    final Device device;
    final ReservationOptions reservationPeriod;
    final ReservationCallback callback;

    DeviceReservationWorker(Device device, ReservationOptions reservationPeriod, ReservationCallback callback) {
        this.device = device;
        this.reservationPeriod = reservationPeriod;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground() {
        try {
            ReportPanel.log.debug("Reserve device " + device);
            DateTime startTime = reservationPeriod.getStartReservationDateTime();
            DateTime endTime = reservationPeriod.getEndReservationDateTime();

            // Access is checked before reserving, so a failed check skips the reservation and goes
            // straight to the catch block.
            AccessControl.CACHE.verifyAccess();
            CloudReservations.getInstance().reserve(device, startTime, endTime);

            // These dialog calls run only if reserve returned without throwing, and the options
            // decide whether the device should also be opened.
            CloudDeviceDialogs.reserved(device, reservationPeriod.shouldDeviceBeOpened());
            CloudDeviceDialogs.notifyReserved(device);
        } catch (Exception e) {
            ReportPanel.log.error("Failure. Cannot reserve the device.", e);
            // The callback may be null, and then the failure is only logged.
            if (callback != null) {
                callback.onError(e);
            }
        }
        return null;
    }
}
