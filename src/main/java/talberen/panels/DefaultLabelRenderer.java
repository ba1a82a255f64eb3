package talberen.panels;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Default label renderer.
 */
class DefaultLabelRenderer extends DefaultTableCellRenderer {

    /** Serial version UID.
     */
    private static final long serialVersionUID = -4541550767987310350L;

    /** Reference to the devices table instance.
     */
    final DevicesTable table;

    /** Constructor.
     * @param table Reference to the devices table instance.
     */
    DefaultLabelRenderer(final DevicesTable table) {
        this.table = table;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value,
            final boolean isSelected, final boolean hasFocus, final int row, final int col) {
        return (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    }
}
