/*
 * Renders a cell as an icon when the value is an ImageIcon and as text otherwise. It reuses the
 * renderer label, with a background that follows selection and the shared border.
 */
package talberen.panels;

import talberen.app.widget.infra.BorderUtils;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Cell renderer for images for cells.
 */
class ImageCellRenderer extends DefaultTableCellRenderer {

    /** Serial version UID.
     */
    private static final long serialVersionUID = 6413308995477065615L;

    /** Reference to the devices table.
     */
    final DevicesTable table;

    /** Constructor.
     * @param table Reference to the devices table.
     */
    ImageCellRenderer(final DevicesTable table) {
        this.table = table;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object obj,
            final boolean isSelected, final boolean hasFocus, final int row, final int column) {

        // The background is set each time because the same label paints every cell.
        if (isSelected) {
            setBackground(table.getSelectionBackground());
        } else {
            setBackground(table.getBackground());
        }

        // Any value that isn't an icon, null included, is shown as text, and String.valueOf prints
        // null as "null".
        if (obj == null || !(obj instanceof ImageIcon)) {
            setText(String.valueOf(obj));
            // Clearing the icon stops a reused label from showing an earlier cell's icon next to
            // this text.
            setIcon(null);
        } else {
            setIcon((ImageIcon) obj);
            setHorizontalAlignment(JLabel.LEFT);
            setText(null);
        }
        setHorizontalAlignment(JLabel.CENTER);
        BorderUtils.setBorder(isSelected, hasFocus, this);
        return this;
    }
}
