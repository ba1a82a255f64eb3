/*
 * Renders a cell holding space-separated relation rule names as a row of their icons, one label
 * per name. Empty or non-string values get no component.
 */
package talberen;

import com.experitest.image.layoutTest.RelationRule;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class IconsCellRenderer implements TableCellRenderer {
    final LayoutDialog frame;

    IconsCellRenderer(LayoutDialog par) {
        frame = par;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column) {
        if(value == null) return null;
        if(value instanceof String) {
            if(((String) value).isEmpty()) return null;
            JPanel panel = new JPanel();
            // The panel and labels stay transparent so the table's own background shows through.
            panel.setOpaque(false);
            panel.setLayout(new FlowLayout());
            for(String one : ((String) value).split(" ")) {
                // Each token is resolved with RelationRule.valueOf, so a token must match a rule
                // name exactly.
                RelationRule rel = RelationRule.valueOf(one);
                JLabel label = new JLabel(rel.icon());
                label.setOpaque(false);
                panel.add(label);
            }
            return panel;
        }
        return null;
    }
}
