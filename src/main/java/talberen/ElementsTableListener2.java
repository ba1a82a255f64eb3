/*
 * Enables the given component only while the dialog's elements table model has at least one row,
 * and checks again on every model change event.
 */
package talberen;

import java.awt.Component;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ElementsTableListener2 implements TableModelListener {
    final LayoutDialog frame;
    final Component component;

    ElementsTableListener2(LayoutDialog par, Component comp) {
        frame = par;
        component = comp;
    }

    @Override
    public void tableChanged(TableModelEvent e){
         component.setEnabled(frame.elementsTableModel.getRowCount() > 0);
     }
}
