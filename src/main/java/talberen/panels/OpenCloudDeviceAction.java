package talberen.panels;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.image.agent.remote.RemoteDevice;

import talberen.actions.BaseAction;
import talberen.tablemodel.CloudDeviceDialogs;

import java.awt.event.ActionEvent;
import java.util.List;

/** Open Cloud Device action.
 */
class OpenCloudDeviceAction extends BaseAction {

    /** Serial version UID.
     */
    private static final long serialVersionUID = -8949249468933969568L;

    /** Reference to the device table instance.
     */
    final DevicesTable table;

    /** True if devices are already exist, false otherwise.
     */
    final boolean devicesExist;

    /** Constructor.
     * @param table Reference to the device table instance.
     * @param iconName Name of the icon for the action.
     * @param description Message description for the action.
     * @param devicesExist True if devices are already exist, false otherwise.
     */
    OpenCloudDeviceAction(final DevicesTable table, final String iconName,
            final String description, final boolean devicesExist) {
        super(iconName, description);
        this.table = table;
        this.devicesExist = devicesExist;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void act(final ActionEvent ae) {
        int rowNumber = table.getSelectedRow();
        if (rowNumber == -1 || !devicesExist) {
            return;
        }
        String deviceSerial = ((ConnectedDevice) table.getValueAt(rowNumber, 0)).getDeviceInfo().getSerialNumber();
        RemoteDevice cloudDevice = null;
        List<RemoteDevice> devices = (List<RemoteDevice>) (List) AccessControl.CACHE.getCloudServerRemoteDevices();
        for (RemoteDevice currentCloudDevice : devices) {
            if (currentCloudDevice.getDeviceId().equals(deviceSerial)) {
                cloudDevice = currentCloudDevice;
                break;
            }
        }
        CloudDeviceDialogs.openCloudDevice(cloudDevice, false, null, null);
    }
}
