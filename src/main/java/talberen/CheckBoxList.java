/*
 * A JList of JCheckBox elements whose constructor installs a custom renderer and a mouse listener
 * that toggles boxes, and limits selection to one row.
 */
package talberen;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class CheckBoxList
  extends JList<JCheckBox>
{
  protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
  
  public CheckBoxList()
  {
    setCellRenderer(new CheckBoxCellRenderer(this));
    addMouseListener(new CheckBoxToggleListener(this));
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }
  
  public CheckBoxList(ListModel<JCheckBox> model)
  {
    // Runs the setup above first, then swaps in the given model.
    this();
    setModel(model);
  }
}
