/*
 * Renders a device cell as the device name and, when roll is enabled, adds an icon for the
 * device's roll type. Values are cast to ConnectedDevice, and a shared helper sets the border from
 * selection and focus.
 */
package talberen.panels;

import com.experitest.config.AppConstants;
import com.experitest.device.ConnectedDevice;
import com.experitest.image.model.roll.RollIcons;
import com.experitest.image.model.roll.RollType;

import talberen.actions.BaseAction;
import talberen.app.widget.infra.BorderUtils;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Device roll renderer.
 */
class DeviceRollRenderer extends DefaultTableCellRenderer {

    /** Serial version UID.
     */
    private static final long serialVersionUID = -743530885524170440L;

    /** Reference to the device table instance.
     */
    final DevicesTable table;

    /** Constructor.
     * @param table Reference to the device table instance.
     */
    DeviceRollRenderer(final DevicesTable table) {
        this.table = table;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table,
            final Object value, final boolean isSelected, final boolean hasFocus,
            final int row, final int col) {

        Component c = null;

        // A null value or a device without device info gets an empty label in place of the default
        // renderer, so no name is shown.
        if (value == null || ((ConnectedDevice) value).getDeviceInfo() == null) {
            c = new JLabel();
        } else {
           c = super.getTableCellRendererComponent(table,
                    ((ConnectedDevice) value).getDeviceName(), isSelected, hasFocus, row, col);
        }
        // The cast holds in both branches, because DefaultTableCellRenderer is itself a JLabel.
        BorderUtils.setBorder(isSelected, hasFocus, (JLabel) c);

        if (AppConstants.rollEnabled) {
            // With roll enabled, a missing device or roll returns a new blank label instead of the
            // named, bordered one built above.
            if (value == null || ((ConnectedDevice) value).roll == null) {
                return new JLabel();
            }
            // NO_ROLL clears the icon, because the default renderer reuses one label and would
            // otherwise keep the icon from an earlier cell.
            if (((ConnectedDevice) value).roll.equals(RollType.NO_ROLL)) {
                ((JLabel) c).setIcon(null);
            } else {
                ((JLabel) c).setIcon(BaseAction.createImageIcon(RollIcons.getInstance().getIconPath(
                        ((ConnectedDevice) value).roll)));
            }
        }
        return c;
    }
}
