/*
 * Flips the checked state of the check box under a mouse press in a CheckBoxList and repaints the
 * list so the change shows.
 */
package talberen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

class CheckBoxToggleListener
  extends MouseAdapter
{
  final CheckBoxList list;
  
  CheckBoxToggleListener(CheckBoxList list)
  {
    this.list = list;
  }
  
  public void mousePressed(MouseEvent e)
  {
    int index = list.locationToIndex(e.getPoint());
    // JList returns -1 only when no row exists, as with an empty model; a press below the last row
    // maps to the nearest row.
    if (index != -1)
    {
      JCheckBox checkbox = list.getModel().getElementAt(index);
      checkbox.setSelected(!checkbox.isSelected());
      
      list.repaint();
    }
  }
}
