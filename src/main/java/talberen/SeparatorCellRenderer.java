/*
 * List renderer that draws the item "---" as a horizontal separator line and every other item with
 * the default label rendering; ZoneCellEditor adds this marker between its two groups of zones.
 */
package talberen;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

class SeparatorCellRenderer extends DefaultListCellRenderer {
    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        Component comp = super.getListCellRendererComponent(list, value, index,
                isSelected, cellHasFocus);
        // The default component is built first and then replaced, so a new separator takes the
        // place of the label and shows no selection colours.
        if ("---".equals(value)) {
            comp = new JSeparator(SwingConstants.HORIZONTAL);
        }
        return comp;
    }
}
