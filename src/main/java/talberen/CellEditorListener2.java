/*
 * Marks the owning layout dialog as changed when a table's cell editor property changes.
 */
package talberen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class CellEditorListener2 implements PropertyChangeListener {
    final LayoutDialog frame;

    CellEditorListener2(LayoutDialog par) {
        frame = par;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // JTable fires this property as editing starts and stops.
        if ("tableCellEditor".equals(e.getPropertyName())) {
            frame.setChanged();
        }
    }
}
