package talberen.panels;

import com.experitest.device.Device;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceStatus;

/** Device change listener for the devices table instance.
 */
class DeviceChangeListener implements DeviceListener {

        /** Reference to current instance of the devices table.
         */
        final DevicesTable table;

        /** Constructor.
         * @param table Table instance
         */
        DeviceChangeListener(final DevicesTable table) {
            this.table = table;
        }

        /** Device status change.
         * @param device Reference to the device.
         * @param status Status of the device.
         */
        public void deviceStatusChange(final Device device, final DeviceStatus status) {
            table.refreshTable();
        }

        /** Device is being stopped recording.
         * @param device Reference to the device.
         */
        public void stopRecording(final Device device) {
            // Nothing to do.
        }

        /** Notify that the device has been edited.
         * @param device Reference to the device.
         */
        public void deviceEdited(final Device device) {
            table.refreshTable();
        }

        /** Notify that a device has been added.
         * @param device Reference to the device.
         */
        public void deviceAdded(final Device device) {
            table.refreshTable();
        }

        /** Notify that a device has been removed.
         * @param device Reference to the device.
         */
        public void deviceRemoved(final Device device) {
            table.refreshTable();
        }
}
