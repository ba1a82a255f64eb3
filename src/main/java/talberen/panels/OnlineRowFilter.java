/*
 * Keeps table rows whose first-column icon description contains the online resource path. It also
 * keeps rows with the offline path that the panel reports as the user's host. Other icons, a null
 * icon or a failed cast exclude the row.
 */
package talberen.panels;

import javax.swing.ImageIcon;
import javax.swing.RowFilter;

class OnlineRowFilter extends RowFilter<Object, Object> {

    final RemoteDevicesPanel panel;

    OnlineRowFilter(RemoteDevicesPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean include(RowFilter.Entry<?, ?> entry) {
        try {
            ImageIcon icon = (ImageIcon) entry.getValue(0);
            if (icon.getDescription().contains("/talberen/resources/online")) {
                return true;
            } else if (icon.getDescription().contains("/talberen/resources/offline")) {
                if (panel.isUserHost(entry)) {
                    return true;
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }
}
