/*
 * Table header renderer that builds a new CheckBoxHeaderCell each time a header cell is painted,
 * passing every cell the builder's shared checkBoxHeader.
 */
package talberen.scriptbuilder;

import talberen.app.widget.infra.CheckBoxHeaderCell;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class HeaderCellRenderer implements TableCellRenderer {
    final ScriptBuilder2 builder;

    HeaderCellRenderer(ScriptBuilder2 builder) {
        this.builder = builder;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        CheckBoxHeaderCell cell;
        (cell = new CheckBoxHeaderCell(table, value, isSelected, hasFocus, row, column, this.builder.checkBoxHeader)).setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        return cell;
    }
}
