/*
 * Lets a caller hear about an exception raised while reserving a device.
 */
package talberen.tablemodel;

public interface ReservationCallback {
    void onError(Exception e);
}
