/*
 * Draws each table cell as the name of its ImageElement, indented by an empty 13-pixel left
 * border.
 */
package talberen;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import com.experitest.image.ImageElement;

class CellRendererWithMargin extends DefaultTableCellRenderer {
  private static final long serialVersionUID = 1L;
  final ImportElementDialog dialog;
  CellRendererWithMargin(ImportElementDialog import_element_dialog) {
    super();
    dialog = import_element_dialog;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column) {
    // A null cell shows as an empty string, and any non-null value must be an ImageElement or the
    // cast throws.
    String sValue = "";
    if (value != null) {
      ImageElement domainElement = (ImageElement) value;
      sValue = domainElement.getName();
    }
    JLabel component = (JLabel) super.getTableCellRendererComponent(table, sValue, isSelected, hasFocus, row, column);
    // This border replaces whatever border the default renderer set for this call, including the
    // one it uses for a focused cell.
    Border border = BorderFactory.createEmptyBorder(0, 13, 0, 0);
    component.setBorder(border);
    return component;
  }
  
}
