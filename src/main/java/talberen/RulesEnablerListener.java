/*
 * Enables the given component only while the dialog's rules table model holds at least one row,
 * and checks again on every model change event.
 */
package talberen;

import java.awt.Component;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class RulesEnablerListener implements TableModelListener {
    final Component component;
    final LayoutDialog frame;

    RulesEnablerListener(LayoutDialog par, Component comp) {
        frame = par;
        component = comp;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        component.setEnabled(frame.rulesTableModel.getRowCount() > 0);
    }
}
