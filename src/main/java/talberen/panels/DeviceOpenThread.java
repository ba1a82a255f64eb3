package talberen.panels;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;

import talberen.actions.OpenDeviceAction;

import java.util.Arrays;

/** Opening a device.
 */
class DeviceOpenThread extends Thread {

    /** Reference to current connected device.
     */
    final ConnectedDevice device;

    /** Reference to the {@link DeviceTableMouseListener} instance.
     */
    final DeviceTableMouseListener outer;

    /** Constructor.
     * @param outer Reference to the {@link DeviceTableMouseListener} instance.
     * @param name Name of the thread.
     * @param device Reference to current connected device.
     */
    DeviceOpenThread(final DeviceTableMouseListener outer, final String name,
            final ConnectedDevice device) {
        super(name);
        this.outer = outer;
        this.device = device;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        OpenDeviceAction.openDevices(Arrays.asList((Device) device));
    }
}
