package talberen.panels;

import com.experitest.device.Device;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;

/** Bandwidth action for the device.
 */
class BandwidthAction extends BaseAction {

    /** Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /** Reference to the Devices Table.
     */
    final DevicesTable table;

    /** Constructor.
     * @param table Reference to the Devices Table.
     * @param iconName Name of the icons for the action.
     * @param description Message description for the action.
     */
    BandwidthAction(final DevicesTable table, final String iconName, final String description) {
        super(iconName, description);
        this.table = table;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void act(final ActionEvent ae) {
        for (Device d : table.getSelectedDevices()) {
            long time = System.currentTimeMillis() - d.getDeviceInfo().getBandwidthTimestamp();
            if (d.getDeviceInfo().getBandwidthTimestamp() == 0 || time > 180000) {
                com.experitest.utils.UiMessages.showMessage("Bandwidth information is not collected yet. Please "
                        + "try in two minutes - device should remain opened", "Device Bandwidth");
            } else {
                com.experitest.utils.UiMessages.showMessage("Information collected during last two minutes: "
                        + "Number of images received: " + d.getDeviceInfo().getImagesReceived()
                        + ". Total data received: " + d.getDeviceInfo().getAverageBandwidth() * 120L + " KB. "
                        + "Average bandwidth: " + d.getDeviceInfo().getAverageBandwidth() + " KB/Sec", "Device Bandwidth");
            }
        }
    }
}
