package talberen.panels;

import com.experitest.device.DeviceStatus;

import java.util.Comparator;

/** Device status comparator.
 */
class DeviceStatusComparator implements Comparator<String> {

    /** Reference to the devices table instance.
     */
    final DevicesTable table;

    /** Constructor.
     * @param table Reference to the devices table instance.
     */
    DeviceStatusComparator(final DevicesTable table) {
        this.table = table;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(final String name1, final String name2) {
        String status1 = name1.replaceAll("\\s+", "");
        String status2 = name2.replaceAll("\\s+", "");

        DeviceStatus deviceStatus1 = DeviceStatus.valueOf(status1);
        DeviceStatus deviceStatus2 = DeviceStatus.valueOf(status2);

        Integer ordinal1 = deviceStatus1.ordinal();
        Integer ordinal2 = deviceStatus2.ordinal();

        return ordinal1.compareTo(ordinal2);
    }
}
