package talberen.panels;

import com.experitest.config.AppConstants;
import com.experitest.device.ConnectedDevice;

import java.util.Comparator;

/** Comparator for devices table.
 */
class DeviceNameComparator implements Comparator {

    /** Reference to devices table instance.
     */
    final DevicesTable table;

    /** Constructor.
     * @param table Devices table instance.
     */
    DeviceNameComparator(final DevicesTable table) {
        this.table = table;
    }

    /** Compare {@link ConnectedDevice}.
     * @param device1 First Device instance.
     * @param device2 Second Device instance.
     * @return 0 if the arguments are equal to each other
     * <0 if the first argument is less than second
     * >0 if the first argument is greater than the second argument.
     */
    public int compareDevices(final ConnectedDevice device1, final ConnectedDevice device2) {
        if (AppConstants.rollEnabled) {
            return device2.roll.compareTo(device1.roll);
        }
        String name1 = device1.getDeviceInfo().getName();
        String name2 = device2.getDeviceInfo().getName();
        int ind1 = device1.getDeviceInfo().getName().indexOf(":");
        if (ind1 != -1) {
            name1 = device1.getDeviceInfo().getName().substring(ind1);
        }
        int ind2 = device2.getDeviceInfo().getName().indexOf(":");
        if (ind2 != -1) {
            name2 = device2.getDeviceInfo().getName().substring(ind2);
        }
        return name1.compareToIgnoreCase(name2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(final Object o1, final Object o2) {
        return compareDevices((ConnectedDevice) o1, (ConnectedDevice) o2);
    }
}
