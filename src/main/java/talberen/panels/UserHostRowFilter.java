/*
 * Row filter that keeps only the rows for which the panel's isUserHost check passes.
 */
package talberen.panels;

import javax.swing.RowFilter;

class UserHostRowFilter extends RowFilter<Object, Object> {
    final RemoteDevicesPanel panel;

    UserHostRowFilter(RemoteDevicesPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean include(RowFilter.Entry<?, ?> entry) {
        return panel.isUserHost(entry);
    }
}
