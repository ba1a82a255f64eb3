package talberen.panels;

import com.experitest.device.Device;
import com.experitest.device.DeviceStatus;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;

/** Open device action.
 */
class OpenDeviceAction extends BaseAction {

    /** Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /** Reference to the devices table instance.
     */
    final DevicesTable table;

    /** Constructor.
     * @param table Reference to the devices table instance.
     * @param iconName Name of the icon for the action.
     * @param description Message description for the action.
     */
    OpenDeviceAction(final DevicesTable table, final String iconName, final String description) {
        super(iconName, description);
        this.table = table;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void act(final ActionEvent ae) {
        for (Device d : table.getSelectedDevices()) {
            if (d != null && !d.isEmulator() && (d.getStatus().equals(DeviceStatus.Open) || d.getStatus().equals(DeviceStatus.Ready))
                    && !d.getDeviceInfo().isRestricted()) {
                DeviceMenuActions.logListener(d).actionPerformed(ae);
                break;
            }
        }
    }
}
