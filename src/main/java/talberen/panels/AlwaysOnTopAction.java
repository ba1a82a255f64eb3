package talberen.panels;

import com.experitest.device.Device;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.util.Set;

/** Sets the screen windows of the devices always on top or not.
 */
class AlwaysOnTopAction extends BaseAction {

    /** Serial version UID.
     */
    private static final long serialVersionUID = 1978326125120018142L;

    /** Reference to the Devices Table.
     */
    final DevicesTable table;

    /** Reference to the instances of the Devices.
     */
    final Set devices;

    /** Always On Top or not.
     */
    final boolean aot;

    /** Constructor.
     * @param table Reference to the Devices Table.
     * @param iconName Name of the icon for the action.
     * @param description Message description for the action.
     * @param devices Reference to the instances of the Devices.
     * @param aot Whether the windows should stay always on top.
     */
    AlwaysOnTopAction(final DevicesTable table, final String iconName,
            final String description, final Set devices, final boolean aot) {
        super(iconName, description);
        this.table = table;
        this.devices = devices;
        this.aot = aot;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void act(final ActionEvent ae) {
        for (Device d : (Set<Device>) devices) {
            GenericScreenFrame screenFrame = (GenericScreenFrame) d.getScreenFrame();
            if (screenFrame != null) {
                d.setAlwaysOnTop(aot);
                screenFrame.setAlwaysOnTop(aot);
            }
        }
    }
}
