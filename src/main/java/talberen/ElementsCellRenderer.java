/*
 * Renders a cell holding space-separated element IDs as a row of "(id) name" labels. Each ID is
 * looked up through the dialog's layout test data, and the row is cut off with an ellipsis once
 * the column width runs out.
 */
package talberen;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.experitest.image.layoutTest.LayoutTest;

class ElementsCellRenderer implements TableCellRenderer {
    final LayoutDialog frame;

    ElementsCellRenderer(LayoutDialog par) {
        frame = par;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column) {
        if(value == null) return null;
        if(value instanceof String) {
            if(((String) value).length() == 0) return null;
            String[] allElementsFields = LayoutTest.getAllElementsFields();
            JPanel panel = new JPanel();
            panel.setLayout(new FlowLayout());
            panel.setOpaque(true);
            int panelWidth = table.getColumnModel().getColumn(column).getWidth();
            JLabel dummy = new JLabel("...");
            // Room for the ellipsis is reserved up front, so it always fits after the last label
            // added. Example: a column of 200 and an ellipsis of 15 give a budget of 185. Labels
            // of 80 and 90 fit, leaving 15, so a third label 40 wide adds the ellipsis and stops
            // the loop.
            panelWidth -= dummy.getPreferredSize().width;
            // add element labels until the column is full, then an ellipsis
            for(String elementID : ((String) value).split(" ")) {
                String[] elementData = frame.layoutTestData.getSingleElementData(elementID);
                // IDs with no element data are skipped and use up no width.
                if(elementData == null) continue;
                String id = elementData[Arrays.asList(allElementsFields).indexOf("id")];
                JLabel label = new JLabel();
                label.setText(String.format("(%s) %s", id, elementData[Arrays.asList(allElementsFields).indexOf("name")]));
                label.setOpaque(false);
                int tempWidth = label.getPreferredSize().width;
                if(tempWidth < panelWidth) {
                    panel.add(label);
                    panelWidth -= tempWidth;
                } else {
                    panel.add(dummy);
                    break;
                }
            }
            // Selected rows get a light gray background and all others get white.
            panel.setBackground(isSelected ? Color.lightGray : Color.white);
            return panel;
        }
        return null;
    }
}
