/*
 * Renders table cells that hold image objects as an ObjectIconPanel of icons. The renderer's
 * background follows the table's selection, and BorderUtils sets a border that reflects selection
 * and focus.
 */
package talberen;

import talberen.app.widget.infra.BorderUtils;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.experitest.image.ImageObject;

@SuppressWarnings("serial")
class ObjectCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 6220681202143447066L;

	ObjectCellRenderer(final ObjectsDialog objectsDialog) {
		this.dialog = objectsDialog;
	}

	final ObjectsDialog dialog;

    @Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {

        if (isSelected) {
            setBackground(table.getSelectionBackground());
        } else {
            setBackground(table.getBackground());
        }

        if (value instanceof ImageObject) {
            final ImageObject obj = (ImageObject) value;

            // A new panel is built on every call and carries this renderer, so it can reach the
            // dialog's icons.
            JPanel mainPanel = new ObjectIconPanel(this, isSelected, table, obj);

            // Both the preferred and the actual size are set, so the panel is 72 by 20 in the
            // cell.
            mainPanel.setPreferredSize(new Dimension(72,20));
            mainPanel.setSize(new Dimension(72,20));

            BorderUtils.setBorder(isSelected, hasFocus, mainPanel);
            return mainPanel;
        }
        // Any value that is not an image object yields null instead of a component.
        return null;
    }
}
