/*
 * Renders list items that are themselves JCheckBox components, reusing each checkbox as its own
 * cell after copying colours, enabled state and font from the owning CheckBoxList.
 */
package talberen;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class CheckBoxCellRenderer
  implements ListCellRenderer
{
  final CheckBoxList list;
  
  protected CheckBoxCellRenderer(CheckBoxList list)
  {
    this.list = list;
  }
  
  public Component configureCell(JList<? extends JCheckBox> listbox, JCheckBox checkbox, int index, boolean isSelected, boolean hasFocus)
  {
    // Colours, enabled state and font come from the stored CheckBoxList, not from the listbox
    // argument.
    checkbox.setBackground(isSelected ? list.getSelectionBackground() : 
      list.getBackground());
    checkbox.setForeground(isSelected ? list.getSelectionForeground() : 
      list.getForeground());
    checkbox.setEnabled(list.isEnabled());
    checkbox.setFont(list.getFont());
    checkbox.setFocusPainted(false);
    return checkbox;
  }
  
  public Component getListCellRendererComponent(JList listbox, Object value, int index, boolean isSelected, boolean hasFocus)
  {
    // Every list value must be a JCheckBox, since any other type fails this cast with
    // ClassCastException.
    return 
      configureCell(listbox, (JCheckBox)value, index, 
      isSelected, hasFocus);
  }
}
